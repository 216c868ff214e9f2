/*
 * Fragment for the PG page, which combines a web page, buttons that open related screens, looping
 * background music and channel thumbnails. onCreate builds the image loader, handler and
 * BottleHelper. onCreateView loads the channel list when none is held and wires the buttons, web
 * view and player. The helper starts in onResume, stops in onPause and is released in onStop with
 * the player. Link game results go to the handler as message 1.
 */
package com.lorrarix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Channel;
import com.lorrarix.helper.BottleHelper;
import com.lorrarix.helper.ChannelListener;
import com.lorrarix.util.DialogUtils;
import com.welrozo.image.ImageLoader;

import java.util.List;

public class PGActivityFragment extends BaseFragment implements View.OnClickListener, ChannelListener {

	private BottleHelper eventHelper;
	
	WebView webView;
	
    List channels;
	ImageLoader imageLoader;
	int shareCount;
	
	int minScore;
	int score;
	int retryCount;
	MediaPlayer player;
	BroadcastReceiver loginReceiver;
	/**
	 * Guard for loadChannelScreenshots. It is false while a thumbnail batch runs and goes back to
	 * true on resume or when there are no channels.
	 */
	boolean ready = true;
	
	boolean thumbnailsReady;
	Handler handler;
	Dialog resultDialog;
	private Dialog pendingDialog;
	Dialog loadingDialog;
    private final String styleSheet = "<style>" +
    		"a{color:#FFFFFF;}" +
    		"hr " +
        "{margin-top:20px;" +
    		"margin-bottom:20px;" +
        "margin-left:-27px;" +
        "margin-right:-27px;" +
        "height:1px;" +
        "border:0;" +
        "background:-webkit-linear-gradient(left,rgba(255,255,255,0) 0,rgba(0,0,0,1) 50%,rgba(255,255,255,0) 100%);" +
        "}" +
        "body{margin:10px;font-size:16px;color:#FFFFFF;background-color:transparent}" +
        "h3{color:#FFFFFF;margin-bottom:5px}" +
        "p{margin-top:5px;margin-bottom:5px;color:#FFFFFF;}" +
        "h2{margin-bottom:5px;font-size:20px;color:#FFFFFF;}" +
        "h1{margin-bottom:5px;font-size:20px;color:#FFFFFF;}" +
        "}" +
        "</style>";

	// Shows the two-button message dialog, creating it on first use
	void showResultDialog(String message, String leftText, String rightText) {
		// The dialog and its button listeners are built once and reused; later calls only replace
		// the three texts.
		if (resultDialog == null) {
			resultDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
			View view = getActivity().getLayoutInflater().inflate(R.layout.addialogtip, null);
			Button leftButton = (Button) view.findViewById(R.id.left);
			Button rightButton = (Button) view.findViewById(R.id.right);
			leftButton.setOnClickListener(new PGJoinClickListener(this));
			rightButton.setOnClickListener(new DismissPGDialogListener(this));
			resultDialog.setContentView(view);
			// The back key cannot cancel it, so one of its two buttons must close it.
			resultDialog.setCancelable(false);
		}
		((TextView) resultDialog.findViewById(R.id.title)).setText(message);
		((Button) resultDialog.findViewById(R.id.left)).setText(leftText);
		((Button) resultDialog.findViewById(R.id.right)).setText(rightText);
		// Avoids calling show on a dialog already on screen, e.g. when a second call only updates
		// the texts.
		if (!resultDialog.isShowing()) {
			resultDialog.show();
		}
	}

	void startLinkGame() {
		// The request code must match the check in onActivityResult.
		startActivityForResult(new Intent(getActivity(), LinkGameActivity.class), 14624);
	}

	void registerLoginReceiver() {
		if (loginReceiver == null) {
			loginReceiver = new PGLoginReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lorrarix.login.LOGIN_BROCAST");
		getActivity().registerReceiver(loginReceiver, filter);
	}
    
    @Override
    public final void loadChannelScreenshots()
    {
		// Open pending and result dialogs are cancelled before any thumbnail work, even when the
		// guard below skips it.
		if(pendingDialog!=null && pendingDialog.isShowing()){
			pendingDialog.cancel();
		}
		if(resultDialog!=null && resultDialog.isShowing()){
			resultDialog.cancel();
		}

    	if(ready){ 
      // Only a non-empty channel list starts a batch; a null or empty list leaves the guard open.
      if (channels != null && channels.size()>0) {
          ready = false;
          if(loadingDialog==null||!loadingDialog.isShowing()){
          	loadingDialog = DialogUtils.showLoadingDialog(getActivity(), R.string.data_loading);
          }
        
      thumbnailsReady = false;
      for (int i = 0; i < channels.size(); i++) {
    	  Channel channel = (Channel)channels.get(i);
        // %d takes the channel id and %% emits a single percent sign into the path. The same URL
        // is passed as both callback arguments.
        String url = String.format("%s/v1/screenshot/channel/%d/current%%21thumbnail?size=176", channel.getCaptureUrl(),channel.getId());
        
        imageLoader.load(new PGRequestCallback(this, url,url));
      }
      }else{
    	  ready = true;
      }
      }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other codes and non-OK results go to super. This one stores score and minimum, each
		// defaulting to 0, and hands on via message 1.
		if(resultCode==Activity.RESULT_OK && requestCode==14624){
			score = data.getIntExtra("linkgame.score", 0);
			minScore = data.getIntExtra("linkgame.minscore", 0);
			handler.sendEmptyMessage(1);
		}else{
		super.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	public void onClick(View v) {
		TokenStore store = TokenStore.getInstance(getActivity());
		switch (v.getId()) {
        case R.id.Button_window_settings_cancel:
			// The standalone host activity is closed. When hosted elsewhere, the main activity's
			// sliding menu is toggled instead, if it exists.
			if(getActivity() instanceof PGActivityActivity){
				getActivity().finish();
			}else{
				if(YLYApplication.mainActivity.getSlidingMenu()!=null){
					YLYApplication.mainActivity.getSlidingMenu().toggle();
				}
			}
			 break;
        case R.id.lucky_lottery:
        	startActivity(new Intent(getActivity(),XunBaoGuideActivity.class));
  			 break;	
		case R.id.lly_pgbw:
			// This item and the next two need a valid token and open the logon screen otherwise.
			if (store.isValid()) {
				new LoadZmhsTask(this, (byte) 0).execute(new String[]{"pg"});
			} else {
				Intent intent = new Intent(getActivity(), LogonActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.lly_pgzhl:
			if(store.isValid()){
				Intent intent = new Intent(getActivity(), XunBaoMyBaoWuActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), LogonActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.lly_pgbj:
			if(store.isValid()){
				Intent intent = new Intent(getActivity(), XunBaoHeroListActivity.class);
				Bundle bd = new Bundle();
				bd.putString("lottery_id", "pg");
				intent.putExtras(bd);
				getActivity().startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), LogonActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.lly_pglsjl:
			// Opens the topic timeline for a fixed topic name with channel id -1 and capture off,
			// with no login check.
			Intent intent = new Intent(getActivity(), TopicTimelineActivity.class);
			String channel_name ="摇乐摇“寻宝行动”";
			int programid = 0;
			int channelid = -1;
			String channelname = "";
			boolean can_capture = false;
			String capture_method = "";
			
		    intent.putExtra("topicname",channel_name);
		    intent.putExtra("programid",programid);
		    intent.putExtra("channelid", channelid);
		    intent.putExtra("channelname", channelname);
		    intent.putExtra("cancapture", can_capture);
		    intent.putExtra("capture_method", capture_method);
		    intent.putExtra("capture_url", "");
			startActivity(intent);
			break;
			
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance, so they survive view recreation.
		imageLoader = new ImageLoader();
		handler = new PGHandler(this);
		eventHelper = new BottleHelper(getActivity(),this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container nothing is built and no list load starts.
		if(container==null){
			return null;
		}

      if (channels == null) {
        new LoadListTask(this, (byte) 0).execute(new Void[0]);
      }

		View view = inflater.inflate(R.layout.pg_fragment_layout, container, false);
		view.findViewById(R.id.lly_treasure);
		Button btnBack = (Button)view.findViewById(R.id.Button_window_settings_cancel);
		btnBack.setOnClickListener(this);
		view.findViewById(R.id.lly_pgbw).setOnClickListener(this);
		view.findViewById(R.id.lly_pgzhl).setOnClickListener(this);
		view.findViewById(R.id.lly_pgbj).setOnClickListener(this);
		view.findViewById(R.id.lly_pglsjl).setOnClickListener(this);
		view.findViewById(R.id.lucky_lottery).setOnClickListener(this);
		webView = (WebView)view.findViewById(R.id.webView);
		// Colour 0 makes the web view background transparent.
		webView.setBackgroundColor(0);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.loadUrl("http://app.example:8080/api/static_client_page/view?id=pgend");
		

		player = new MediaPlayer();
		// create replaces the player made on the line above and returns null on failure.
		player = MediaPlayer.create(getActivity(), R.raw.gamebg);

		 // stop followed by prepare returns a created player to the prepared state. If create gave
		 // null, the first call on it throws and is caught here.
		 try {
		 if(player!=null){
			 player.stop();
		 }
		 
	     player.setOnPreparedListener(new PlayerPreparedListener(this));
		 player.prepare();
		 player.setLooping(true);
		 } catch (Exception e){
		  e.printStackTrace();
		 }

		
		
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The helper stops and handler messages 0 to 3 are dropped, so none run while paused.
		this.eventHelper.stop();
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reopens the thumbnail guard on every resume.
		ready = true;
		this.eventHelper.start();
	
	}
	
	@Override
	public void onStop() {
		super.onStop();
		this.eventHelper.release();
			if(player!=null){
				player.release();
			}

	}


}
