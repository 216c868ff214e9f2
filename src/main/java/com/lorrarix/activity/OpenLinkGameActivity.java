/*
 * Shows a bottle image and lets the user start the link game. startGame launches LinkGameActivity
 * for a result when logged in; otherwise it registers a login broadcast receiver and opens the
 * logon screen. shareAndPlay logs analytics for each bound account and starts FetchTopicTask. It
 * then shows a dialog once, driven by the static resultPending flag, or starts the game.
 * onActivityResult sends verified users to the prize screen and shows everyone else a score
 * message before a delayed handler message.
 */
package com.lorrarix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.api.qq.QQTokenStore;
import com.lorrarix.api.sina.SinaTokenStore;
import com.lorrarix.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class OpenLinkGameActivity extends AddressFormActivity  {


	private RelativeLayout rootLayout;
	private Handler handler;
	String bottleImageUrl;
	ImageView bottleImage;
	private Button startButton;
	String shareText = "";
	BroadcastReceiver loginReceiver;
	Map shareParams;
	
	final void startGame() {
		TokenStore store = TokenStore
				.getInstance(this);
		if (store.isValid()) {
			Intent qintent = new Intent(this, LinkGameActivity.class);
			// The same request code is checked in onActivityResult, so the two must change
			// together.
			startActivityForResult(qintent,
					14624);
		} else {
			if (loginReceiver == null) {
				loginReceiver = new LoginStateReceiver(
						this);
			}
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.lorrarix.login.LOGIN_BROCAST");
			// Registers the single receiver instance again on every logged-out call.
			registerReceiver(loginReceiver, filter);
			Intent lintent = new Intent(this,
					LogonActivity.class);
			startActivity(lintent);
		}
	}

	// Counts the bound share accounts, posts the share, then shows the pending dialog or starts the game
	final void shareAndPlay() {
		SinaTokenStore sinaStore = SinaTokenStore.getInstance(this);
		QQTokenStore qqStore = QQTokenStore.getInstance(this);
		if (sinaStore.isValid()) {
			MobclickAgent.onEvent(this, "Count_ADShare_Sina");
			TCAgent.onEvent(this, "Count_ADShare_Sina");
		}
		if (qqStore.isValid()) {
			MobclickAgent.onEvent(this, "Count_ADShare_QQ");
			TCAgent.onEvent(this, "Count_ADShare_QQ");
		}
		// A fresh map is made on each call. PR is width over height in float, e.g. 300 by 200
		// bounds give 1.5, so bottleImage must already hold a drawable.
		shareParams = new HashMap();
		// Aspect ratio of the shown bottle image
		shareParams.put("PR",
				(float) bottleImage.getDrawable().getBounds().width() / bottleImage.getDrawable().getBounds().height());
		// Parameter order is the string prefix plus shareText, the image URL, the Sina token, the
		// QQ token and the QQ open id.
		new FetchTopicTask(this, (byte) 0)
				.execute(new String[]{getString(R.string.link_game_share_prefix) + shareText, bottleImageUrl, sinaStore.getAccessToken(), qqStore.getAccessToken(), qqStore.getOpenId()});
		// resultPending is static, so a set flag is consumed by the first call in any instance.
		// The game starts only on calls where it is false.
		if (resultPending) {
			resultPending = false;
			Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
			View view = getLayoutInflater().inflate(R.layout.gameguide, null);
			dialog.setContentView(view);
			dialog.show();
			view.findViewById(R.id.closebtn).setOnClickListener(new CancelDialogClickListener2(this, dialog));
		} else {
			startGame();
		}
	}

	final void showShareDialog() {
		View view = getLayoutInflater().inflate(R.layout.gamechoicedialog, null);
		view.findViewById(R.id.content);
		Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		view.findViewById(R.id.gamechoice_normal).setOnClickListener(new ConfirmClickListener(this));
		view.findViewById(R.id.gamechoice_vip).setOnClickListener(new VipVerifyClickListener(this, dialog));
		((Button) view.findViewById(R.id.closebtn)).setOnClickListener(new DismissDialogClickListener(this, dialog));
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results for the game's request code are handled here.
		if(resultCode==Activity.RESULT_OK && requestCode==14624){

			TokenStore store = TokenStore
					.getInstance(this);
			// Logged-in and verified users go to GetPrizeActivity. The score is passed as a
			// string, and the minimum defaults to 36 here but to 0 in the other branch.
			if (store.isValid() && store.isVerified() ) {
				int score = data.getIntExtra("linkgame.score", 0);
				String lottery_round_id = data.getStringExtra("linkgame.id");
				int gamePrizeMinCount = data.getIntExtra(
						"linkgame.minscore", 36);
				
					Intent intent = new Intent(this,GetPrizeActivity.class);
					intent.putExtra("lottery_round_id", lottery_round_id);
					intent.putExtra("score", ""+score);
					intent.putExtra("gamePrizeMinCount", gamePrizeMinCount);
					
					startActivity(intent);
					finish();
				

			} else {
				
				int score = data.getIntExtra("linkgame.score", 0);
				int gamePrizeMinCount = data.getIntExtra(
						"linkgame.minscore", 0);
				String msg = "";
				// The thresholds are 60 and 100 percent of the minimum. For example, a minimum of
				// 36 gives a cut at 21.6: a score of 20 gets the far-off message, 30 the close
				// message, and 36 the passed message. A missing minimum of 0 gives the passed
				// message for any non-negative score.
				if(score<gamePrizeMinCount*0.6 ){
					msg = "收集到了"+score+"个，差得还远呢，要不断练习才行";
				}else if(score<gamePrizeMinCount){
					msg = "收集到了"+score+"个，就差一点点啦，再接再励呀";
				}else{
					msg = "收集到了"+score+"个，高手啊，过关都是小意思呢~";
				}
				ToastUtils.show(this, msg);
				// Message 0 fires after 7 seconds unless onPause removes it first.
				handler.sendEmptyMessageDelayed(0, 7000);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.link_game_open);
		MobclickAgent.onEvent(this, "Count_ADCapture");
		TCAgent.onEvent(this,"Count_ADCapture");
		
		bottleImageUrl = getIntent().getStringExtra("bottleimage");
		
		rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
		View btnExit = rootLayout
				.findViewById(R.id.Button_window_settings_cancel);
		btnExit.setOnClickListener(new FinishClickListener2(this));
		bottleImage = (ImageView)findViewById(R.id.image);
		startButton = (Button)findViewById(R.id.lucky_chance);
		startButton.setVisibility(View.VISIBLE);
		TokenStore store = TokenStore
				.getInstance(this);
		startButton.setText("点击开始游戏");
		
		ImageLoader imgLoader = new ImageLoader();
		imgLoader.load(new BitmapLoadCallback2(this,bottleImageUrl));
		
		startButton = (Button)findViewById(R.id.lucky_chance);
		startButton.setOnClickListener(new LinkButtonClickListener(
				this));
		
		// handler must exist before any result arrives, since onActivityResult and onPause both
		// use it.
		handler = new FinishHandler(this);
		new LoadPgTask(this, (byte) 0).execute(new Void[0]);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
		handler.removeMessages(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}

	/**
	 * Static, so it is shared by all instances; shareAndPlay reads and clears it.
	 */
	public static boolean resultPending = false;
	

}
