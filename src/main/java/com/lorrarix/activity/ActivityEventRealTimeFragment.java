/*
 * Runs the screen for one real-time activity: a header with title, participant count, time and
 * poster, a list of polls, and a web footer holding the rule HTML. onCreate reads the activity id,
 * background image and ended flag from the arguments. onCreateView builds the layout, the rank and
 * score views and two sound pools. onViewCreated starts LoadActivityTask and registers a broadcast
 * receiver, and onResume sets a push tag and reloads the poll list. bindDetail fills the header
 * and displayedPolls from an ActivityDetail, and animateStatusChanges compares newPolls with
 * displayedPolls to flip or slide the rows that changed. Tapping a poll goes through openPoll or
 * openPollFromList, which share pollView, pollDialog and optionList with showPoll.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.lorrarix.R;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.ActivityBean;
import com.lorrarix.bean.ActivityDetail;
import com.lorrarix.bean.ActivityRT;
import com.lorrarix.bean.ActivityStatus;
import com.lorrarix.bean.Channel;
import com.lorrarix.bean.Participant;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.bean.PollActivityRTInfo;
import com.lorrarix.bean.PollActivityState;
import com.lorrarix.bean.PollOptions;
import com.lorrarix.bean.Program;
import com.lorrarix.bean.RewardRecord;
import com.lorrarix.ui.PollActivityAdapter;
import com.lorrarix.ui.RankListAdapter;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.welrozo.restclient.RestRequest;
import com.welrozo.widget.Rotate3d;
import com.welrozo.widget.WithSideTextView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps nearly all screen state in package-private fields, and hands the fragment itself to its
 * listener, task and handler classes (for example new TimerHandler(this)), so those classes can
 * reach that state.
 */
public class ActivityEventRealTimeFragment extends BaseFragment implements View.OnClickListener{
	
	
	/**
	 * The message code that onPause removes from handler, so no queued refresh is delivered while
	 * the fragment is paused.
	 */
	private final int refreshMessageId = 10000;
	
	ListView optionListView;
	GridView optionGridView;
	PollOptionAdapter optionAdapter;
	ActivityOptionAdapter textImageAdapter;
	/**
	 * One list shared with whichever option adapter openPoll built last. showPoll clears and
	 * refills it in place, so the adapter sees the new options without being rebuilt.
	 */
	List optionList;
	View pollView;
	private ListView listView;
	
	PollListAdapter pollAdapter;
	/**
	 * Polls bound to pollAdapter, in list order; selectedIndex and the row tags used in
	 * animateStatusChanges are positions in this list.
	 */
	List<PollActivityRTInfo> displayedPolls = new ArrayList<PollActivityRTInfo>();
	/**
	 * The list animateStatusChanges compares against displayedPolls, and the list showResultDialog
	 * totals.
	 */
	List<PollActivityRTInfo> newPolls = new ArrayList<PollActivityRTInfo>();
	/**
	 * Sized to match the loads in onCreateView: three start sounds and four end sounds. Indexes
	 * passed to playStartSound and playEndSound must stay within 0..2 and 0..3.
	 */
	private int[] startSoundIds = new int[3];
	private int[] endSoundIds = new int[4];
	private PollActivityAdapter pollListAdapter;
	private WithSideTextView correctRateView;
	private WithSideTextView correctCountView;
	private WithSideTextView pointsView;
	
	ImageLoader imageLoader;
	boolean resumed;
	private String posterUrl;
	private View headerView;
	private TextView titleView;
	private TextView participantCountView;
	private TextView timeView;
	private ImageView bannerView;
	TextView tipText;
	private ImageView posterView;
	private WebView htmlView;
	String activityId;
	Handler handler;
	Map extraParams;
	String pollKey;
	private Button closeButton;
	WithSideTextView scoreTextView;
	Dialog pollDialog;
	private String rewardImageUrl;
	
	Dialog activityDialog;
	private BroadcastReceiver refreshReceiver;
	SharedPreferences preferences;
	String channelId = "";
	String programId = "";
	private String extraId = "";
	String extraText;
	String userAnswer;
	private String captureUrl;
	private boolean canCapture;
	int activityRtId;
	int currentPollId;
	String topicName;
	private SoundPool startSounds;
	private SoundPool endSounds;
	private String backgroundImageUrl;
	int counter = 0;
	/**
	 * Position in displayedPolls of the poll to open; animateStatusChanges sets it to a changed
	 * row, or back to 0 when it cancels the poll dialog.
	 */
	int selectedIndex = 0;
	private String subtitle = "";
	/**
	 * Shown in the poll dialog's status line once a poll is closed or has been judged right or
	 * wrong.
	 */
	String notJoinedText = "亲，你没有参与该活动";
	String participantCount;
	int selectedOption;
	boolean popupDisabled;
	TextView countView;
	boolean running;
	int countdown;
	int alertThreshold = 20;
	boolean dialogVisible;
	// no score round answered yet
	int answerRound = -1;
	int currentRound;
	String answerText;
	String shareTitle;
	View answerView;
	private Button scoreButton;
	private Button refreshButton;
	private View scoreLayout;
	
	Dialog rankDialog;
	private View rankLayout;
	private TextView myNameView;
	TextView myScoreView;
	private ImageView avatarView;
	private ListView rankListView;
	RankListAdapter rankListAdapter;
	/**
	 * Given ten blank RewardRecord entries in onCreateView before RankListAdapter is built on it.
	 */
	List rewardRecords = new ArrayList();
	boolean loaded = false;
	boolean ended;
	/**
	 * Set by bindDetail when the activity has already ended, so the end summary can wait for the
	 * question list.
	 */
	boolean summaryPending;
	
	//分数
	String scoreId;
	/**
	 * scoreId, scoreValue and scoreName come from the last "score" state that bindDetail finds
	 * running.
	 */
	int scoreValue;
	String scoreName;
	
	//总分
	int scoreTotal = 0;
	
	/**
	 * Passed as the first two arguments and the duration of every Rotate3d built in this class, so
	 * one change here alters all the flips.
	 */
	float pivotX = 0.0f;
	float pivotY = 0.0f;
	int animDuration = 0;
	int animOffset = 0;
	/**
	 * Set by sharePollCaptureOnce before it starts an upload; while it is true, later calls do
	 * nothing.
	 */
	boolean sharing = false;
	
	// Takes a snapshot of the whole window and records its aspect ratio under "PR".
	private Bitmap captureScreen(View view){
		View rootView = view.getRootView();
		// getDrawingCache returns null while caching is disabled, so the cache is enabled before
		// it is read.
		rootView.setDrawingCacheEnabled(true);
		Bitmap bitmap = rootView.getDrawingCache();
		// A new map is built on each capture, so whoever reads extraParams must do so after this
		// call. The ratio is width divided by height: a 720 by 1280 window gives 0.5625.
		extraParams = new HashMap();
		extraParams.put("PR", (float) rootView.getWidth() / rootView.getHeight());
		return bitmap;
	}
	
	// Builds the option dialog for the selected poll and flips it open from the given view.
	static void openPoll(ActivityEventRealTimeFragment fragment, View view){
		// selectedIndex must be a valid position in displayedPolls, or get throws
		// IndexOutOfBoundsException.
		PollActivityRTInfo info = fragment.displayedPolls.get(fragment.selectedIndex);
		fragment.pollKey = "" + info.getKey();
		if ("text".equals(info.getOptionStyle())){
			// If the dialog is already showing, the current pollView and adapter are kept and only
			// the title, status and animation are refreshed.
			if (fragment.pollDialog == null || !fragment.pollDialog.isShowing()){
				fragment.pollView = fragment.getActivity().getLayoutInflater().inflate(R.layout.listdialogtitle, null);
				fragment.pollView.findViewById(R.id.bodytag);
				fragment.optionListView = (ListView)fragment.pollView.findViewById(R.id.bodytag).findViewById(R.id.dialoglistview);
				fragment.pollView.findViewById(R.id.closedialog).setOnClickListener(new DimDialogCloseListener(fragment));
				fragment.optionList = new ArrayList();
				// The adapter starts on an empty list; the PollActivityLoader started below fills
				// it for currentPollId.
				fragment.optionAdapter = new PollOptionAdapter(fragment, fragment.optionList, info.getStatus());
				fragment.optionListView.setAdapter(fragment.optionAdapter);
			}
		} else if (("text_image".equals(info.getOptionStyle()) || "image".equals(info.getOptionStyle()))
				&& (fragment.pollDialog == null || !fragment.pollDialog.isShowing())){
			fragment.pollView = fragment.getActivity().getLayoutInflater().inflate(R.layout.listdialogtitle, null);
			fragment.pollView.findViewById(R.id.bodytag);
			fragment.optionListView = (ListView)fragment.pollView.findViewById(R.id.bodytag).findViewById(R.id.dialoglistview);
			fragment.optionListView.setVisibility(View.GONE);
			fragment.optionGridView = (GridView)fragment.pollView.findViewById(R.id.bodytag).findViewById(R.id.pollimagegridview);
			fragment.optionGridView.setVisibility(View.VISIBLE);
			fragment.pollView.findViewById(R.id.closedialog).setOnClickListener(new DimDialogDismissListener(fragment));
			fragment.optionList = new ArrayList();
			fragment.textImageAdapter = new ActivityOptionAdapter(fragment, fragment.optionList,
					"text_image".equals(info.getOptionStyle()), info.getStatus());
			fragment.optionGridView.setAdapter(fragment.textImageAdapter);
		}
		TextView titleText = (TextView)fragment.pollView.findViewById(R.id.dialogtitle);
		TextView statusText = (TextView)fragment.pollView.findViewById(R.id.bodytag).findViewById(R.id.activitystatus);
		// A poll that is closed, or that has been judged right or wrong, can no longer be
		// answered, so the notice is made visible.
		if (info.getStatus() == ActivityStatus.kActivityStatusClosed || info.getStatus() == ActivityStatus.kActivityStatusAnwserRight
				|| info.getStatus() == ActivityStatus.kActivityStatusAnwserWrong){
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(fragment.notJoinedText);
		}
		titleText.setText(info.getTitle());
		titleText.setGravity(Gravity.CENTER);
		// The poll id must be a numeric string, because parseInt throws on anything else. The same
		// id is handed to PollActivityLoader to fill optionList.
		fragment.currentPollId = Integer.parseInt(info.getId());
		new PollActivityLoader(fragment, (byte) 0).execute(new Integer[]{Integer.valueOf(Integer.parseInt(info.getId()))});
		// The centre of the tapped view is both the rotation centre and what
		// FlipInAnimationListener receives, so the later half of the flip turns about the same
		// point.
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;
		Rotate3d anim = new Rotate3d(fragment.pivotX, fragment.pivotY, centerX, centerY, 0.0f, false);
		anim.setDuration(fragment.animDuration);
		anim.setFillAfter(true);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.setAnimationListener(new FlipInAnimationListener(fragment, centerX, centerY, anim, view));
		// A new dialog is built only when none is showing. The activity window is dimmed to alpha
		// 0.2 behind it, and animateStatusChanges restores 1.0 when it cancels this dialog.
		if (fragment.pollDialog == null || !fragment.pollDialog.isShowing()){
			fragment.pollDialog = new Dialog(fragment.getActivity(), R.style.MyDialog);
			fragment.pollDialog.setContentView(fragment.pollView);
			Window window = fragment.getActivity().getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 0.2f;
			window.setAttributes(lp);
			fragment.pollDialog.show();
		}
		// Runs even when the dialog was already open, so each tap flips the card again.
		fragment.pollView.startAnimation(anim);
	}
	
	static void sharePollCapture(ActivityEventRealTimeFragment fragment, View view, String pollId){
		// Reads the two account tokens and captures the screen. captureScreen must run before
		// fragment.extraParams is read, because it replaces that map.
		WeiboOAuthToken clientInfo = WeiboOAuthToken.getInstance(fragment.getActivity());
		QqOAuthToken accountInfo = QqOAuthToken.getInstance(fragment.getActivity());
		Bitmap bitmap = fragment.captureScreen(view);
		// The arguments go in this order: poll id, encoded screenshot, first access token, second
		// access token, open id, ratio map.
		new ShareTopicTask(fragment, (byte) 0).execute(pollId, BitmapUtils.encode(bitmap), clientInfo.getAccessToken(),
				accountInfo.getAccessToken(), accountInfo.getOpenid(), fragment.extraParams);
	}
	
	// Same as sharePollCapture, but only the first call uploads.
	static void sharePollCaptureOnce(ActivityEventRealTimeFragment fragment, View view, String pollId, String extra){
		if (!fragment.sharing){
			// The flag is set before the task starts, so a second tap during the upload is
			// ignored.
			fragment.sharing = true;
			WeiboOAuthToken clientInfo = WeiboOAuthToken.getInstance(fragment.getActivity());
			QqOAuthToken accountInfo = QqOAuthToken.getInstance(fragment.getActivity());
			Bitmap bitmap = fragment.captureScreen(view);
			// Same argument order as sharePollCapture, with extra appended as a seventh value.
			new ShareTopicTask(fragment, (byte) 0).execute(pollId, BitmapUtils.encode(bitmap), clientInfo.getAccessToken(),
					accountInfo.getAccessToken(), accountInfo.getOpenid(), fragment.extraParams, extra);
		}
	}
	
	/**
	 * Derives each poll's status from its time window and the user's answer, using the adjusted
	 * clock from RestRequest. The checks run in order: not started, then ongoing, then ended. A
	 * poll matching none of them keeps its old status.
	 */
	private static void updatePollStatuses(List<PollActivityRTInfo> polls){
		for (int i = 0; i< polls.size(); i++){
			PollActivityRTInfo poll = (PollActivityRTInfo)polls.get(i);
			Participant p = poll.getParticipant();
			if (notStarted(poll.getStartTime())){
				poll.setStatus(ActivityStatus.kActivityStatusNotStart);
			} else if (AppUtils.isOngoing(poll.getStartTime(), poll.getEndTime())){
				poll.setStatus(ActivityStatus.kActivityStatusOngoing);
			} else if (hasEnded(poll.getEndTime())){
				// No participant, or no answer ids, means the user never answered, so the poll is
				// only closed. getExt() itself is assumed to be non-null.
				if (p == null || p.getExt().getAnswerIds().length == 0){
					poll.setStatus(ActivityStatus.kActivityStatusClosed);
					continue;
				}					
				
				boolean hasRight = false;
				String rightId = "";
				// Only the first option flagged correct counts; any later correct options are
				// ignored.
				for (int idx = 0; idx < poll.getOptions().size(); idx ++){
					PollOptions o = (PollOptions)poll.getOptions().get(idx);
					if (o.isCorrect()) {
						hasRight = true;
						rightId = o.getId();
						break;
					}
				}
				
				// A poll with no correct option is closed even if the user answered it.
				if (!hasRight){
					poll.setStatus(ActivityStatus.kActivityStatusClosed);
					continue;
				}
				// Only the first answer id is compared. With answers ["3","5"] and correct id "5",
				// the poll is marked wrong.
				if (p.getExt().getAnswerIds()[0].equals(rightId)){
					poll.setStatus(ActivityStatus.kActivityStatusAnwserRight);
				} else {
					poll.setStatus(ActivityStatus.kActivityStatusAnwserWrong);
				}
			}			
		}
	}
	
	/**
	 * The adjusted time is compared directly with Date.getTime(), so both are taken as epoch
	 * milliseconds. The comparison is strict: at the exact end instant the poll is not yet ended.
	 */
	public static boolean hasEnded(String et){
		java.util.Date endTime = parseDate(et);
		long formatedEndTime = endTime.getTime();
		long now = RestRequest.adjustedTime(ApiClient.class);
		return now > formatedEndTime;		
	}
	
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. On a ParseException it logs
	 * and returns the Date made before parsing, so a malformed string counts as the current device
	 * time. A null string makes parse throw NullPointerException, which is not caught here.
	 */
	private static java.util.Date parseDate(String str){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date ret = new java.util.Date();
		try {
			ret = sdf.parse(str);
		} catch (ParseException e) {
			Log.e("Util", e.getMessage());
		}
		return ret;
	}
	
	// Same as openPoll, but the option views are looked up directly in the poll layout.
	static void openPollFromList(ActivityEventRealTimeFragment fragment, View view){
		// Unlike openPoll, the option loader runs only for the text, text_image and image styles.
		// Any other style opens the dialog without loading options.
		PollActivityRTInfo info = fragment.displayedPolls.get(fragment.selectedIndex);
		fragment.pollKey = "" + info.getKey();
		if ("text".equals(info.getOptionStyle())){
			if (fragment.pollDialog == null || !fragment.pollDialog.isShowing()){
				fragment.pollView = fragment.getActivity().getLayoutInflater().inflate(R.layout.listdialogtitle, null);
				fragment.pollView.findViewById(R.id.bodytag);
				fragment.optionListView = (ListView)fragment.pollView.findViewById(R.id.dialoglistview);
				fragment.pollView.findViewById(R.id.closedialog).setOnClickListener(new ActivityEventDismissListener(fragment));
				fragment.optionList = new ArrayList();
				fragment.optionAdapter = new PollOptionAdapter(fragment, fragment.optionList, info.getStatus());
				fragment.optionListView.setAdapter(fragment.optionAdapter);
			}
			fragment.currentPollId = Integer.parseInt(info.getId());
			new PollActivityLoader(fragment, (byte) 0).execute(new Integer[]{Integer.valueOf(Integer.parseInt(info.getId()))});
		} else if ("text_image".equals(info.getOptionStyle()) || "image".equals(info.getOptionStyle())){
			if (fragment.pollDialog == null || !fragment.pollDialog.isShowing()){
				fragment.pollView = fragment.getActivity().getLayoutInflater().inflate(R.layout.listdialogtitle, null);
				fragment.pollView.findViewById(R.id.bodytag);
				fragment.optionListView = (ListView)fragment.pollView.findViewById(R.id.dialoglistview);
				fragment.optionListView.setVisibility(View.GONE);
				fragment.optionGridView = (GridView)fragment.pollView.findViewById(R.id.pollimagegridview);
				fragment.optionGridView.setVisibility(View.VISIBLE);
				fragment.pollView.findViewById(R.id.closedialog).setOnClickListener(new DialogDismissClickListener3(fragment));
				fragment.optionList = new ArrayList();
				fragment.textImageAdapter = new ActivityOptionAdapter(fragment, fragment.optionList,
						"text_image".equals(info.getOptionStyle()), info.getStatus());
				fragment.optionGridView.setAdapter(fragment.textImageAdapter);
			}
			fragment.currentPollId = Integer.parseInt(info.getId());
			new PollActivityLoader(fragment, (byte) 0).execute(new Integer[]{Integer.valueOf(Integer.parseInt(info.getId()))});
		}
		TextView titleText = (TextView)fragment.pollView.findViewById(R.id.dialogtitle);
		TextView statusText = (TextView)fragment.pollView.findViewById(R.id.activitystatus);
		if (info.getStatus() == ActivityStatus.kActivityStatusClosed || info.getStatus() == ActivityStatus.kActivityStatusAnwserRight
				|| info.getStatus() == ActivityStatus.kActivityStatusAnwserWrong){
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(fragment.notJoinedText);
			// Here the notice also gets a pressed-button background, which openPoll does not set.
			statusText.setBackgroundResource(R.drawable.actionbar_btn_pressed);
		}
		titleText.setGravity(Gravity.CENTER);
		titleText.setText(info.getTitle());
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;
		Rotate3d anim = new Rotate3d(fragment.pivotX, fragment.pivotY, centerX, centerY, 0.0f, false);
		anim.setDuration(fragment.animDuration);
		anim.setFillAfter(true);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.setAnimationListener(new FlipAnimationListener(fragment, centerX, centerY, anim, view));
		if (fragment.pollDialog == null || !fragment.pollDialog.isShowing()){
			fragment.pollDialog = new Dialog(fragment.getActivity(), R.style.MyDialog);
			fragment.pollDialog.setContentView(fragment.pollView);
			Window window = fragment.getActivity().getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 0.2f;
			window.setAttributes(lp);
			fragment.pollDialog.show();
		}
		fragment.pollView.startAnimation(anim);
	}
	
	/**
	 * The single-poll form of updatePollStatuses used by showPoll. It follows the same rules, but
	 * returns where the list version continues.
	 */
	private static void updatePollStatus(PollActivityInfo poll){
		Participant p = poll.getParticipant();
		if (notStarted(poll.getStartTime())){
			poll.setStatus(ActivityStatus.kActivityStatusNotStart);
		} else if (AppUtils.isOngoing(poll.getStartTime(), poll.getEndTime())){
			poll.setStatus(ActivityStatus.kActivityStatusOngoing);
		} else if (hasEnded(poll.getEndTime())){
			if (p == null || p.getExt().getAnswerIds().length == 0){
				poll.setStatus(ActivityStatus.kActivityStatusClosed);
				return;
			}					
			
			boolean hasRight = false;
			String rightId = "";
			for (int idx = 0; idx < poll.getOptions().size(); idx ++){
				PollOptions o = (PollOptions)poll.getOptions().get(idx);
				if (o.isCorrect()) {
					hasRight = true;
					rightId = o.getId();
					break;
				}
			}
			
			if (!hasRight){
				poll.setStatus(ActivityStatus.kActivityStatusClosed);
				return;
			}
			if (p.getExt().getAnswerIds()[0].equals(rightId)){
				poll.setStatus(ActivityStatus.kActivityStatusAnwserRight);
			} else {
				poll.setStatus(ActivityStatus.kActivityStatusAnwserWrong);
			}
		}			
	}
	
	/**
	 * Strict comparison: at the exact start instant the poll is no longer "not started".
	 */
	private static boolean notStarted(String st){
		java.util.Date startTime = parseDate(st);
		long formatedStartTime = startTime.getTime();
		long now = RestRequest.adjustedTime(ApiClient.class);
		return now < formatedStartTime;		
	}
	
	private boolean hasNetworkConnection(){
		ConnectivityManager conMan = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
		NetworkInfo mobileInfo = conMan.getNetworkInfo(0);
		NetworkInfo wifiInfo = conMan.getNetworkInfo(1);
		// either network type may be missing on the device
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
		
		// Mobile counts first; Wi-Fi is checked only when mobile is neither connected nor
		// connecting. CONNECTING counts as online for both.
		if (mobile != NetworkInfo.State.CONNECTED && mobile != NetworkInfo.State.CONNECTING ){
			if ( wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING ){				
				return true;
			}
			return false;
		} else {
			return true;
		}				
	}
	
	/**
	 * index_v picks from startSoundIds (0..2); indexes 0 and 1 were loaded with the same sound.
	 * Plays once, at full volume and normal rate, only when app music is on.
	 */
	public final void playStartSound(int index_v){
		if (getApp().isMusicOn()){
			startSounds.play(startSoundIds[index_v], 1.0f, 1.0f, 0, 0, 1.0f);	
		}		
	}
	
	/**
	 * openPoll or openPollFromList must run first, because this method refills optionList and
	 * shows pollView, which those methods create.
	 */
	public final void showPoll(PollActivityInfo item) {
		Participant part = item.getParticipant();
		
		optionList.clear();
		optionList.addAll(item.getOptions());
		// Cleared before each fill, so a poll with no answer does not keep the previous poll's
		// answer.
		userAnswer = "";
		pollKey = "" + item.getKey();
		
		if (part != null && part.getExt().getAnswerIds().length > 0){
			userAnswer = part.getExt().getAnswerIds()[0];
		}		
		
		if (pollDialog == null || !pollDialog.isShowing()){
			pollDialog = new Dialog(getActivity(), R.style.MyDialog);

			pollDialog.setContentView(pollView);			
			Window window = getActivity().getWindow();    
	        WindowManager.LayoutParams lp = window.getAttributes();    
	        lp.alpha = 0.2f;    
	        window.setAttributes(lp);        
            pollDialog.show();			
		}
		
		// The status is recomputed here, and the adapter gets the fresh value rather than the one
		// the poll arrived with.
		updatePollStatus(item);
		// Assumes the style matches the adapter openPoll built for it: text uses optionAdapter,
		// while image and text_image use textImageAdapter.
		if ("text".equals(item.getOptionStyle())){
			optionAdapter.status = item.getStatus();
			optionAdapter.notifyDataSetChanged();
		} else if ("text_image".equals(item.getOptionStyle()) || 
				"image".equals(item.getOptionStyle())){
			textImageAdapter.activityStatus = item.getStatus();			
			textImageAdapter.notifyDataSetChanged();	
		}

		final View mCardFront = pollView;		
		 final float centerX = mCardFront.getWidth() / 2.0f;
         final float centerY = mCardFront.getHeight() / 2.0f;
         Rotate3d anim = new Rotate3d(pivotX, pivotY, centerX, centerY, 0.0f, false);
         anim.setDuration(animDuration);
         anim.setFillAfter(true);
         anim.setInterpolator(new AccelerateInterpolator());
         // Unlike openPoll's listener, this one also receives the poll item.
         FlipNotifyAnimationListener listener = new FlipNotifyAnimationListener(this, centerX, centerY, 
         		anim, mCardFront, item);
         anim.setAnimationListener(listener);
         mCardFront.startAnimation(anim);
	}
	
	/**
	 * With no ActivityBean, the header is left as it is, but the poll list is still rebuilt from
	 * the states.
	 */
	public final void bindDetail(ActivityDetail item){
		ActivityBean activity = item.getActivityBean();
		if (activity != null){
			topicName = item.getActivityBean().getTopicNameText();
			
			subtitle = activity.getSubtitle();
			titleView.setText(activity.getTitle());
			titleView.setClickable(true);
			titleView.setOnClickListener(new NoOpClickListener(this));

			// The score and refresh buttons appear only after the activity's end time has passed.
			if (hasEnded(activity.getEndTime())){
				scoreButton.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.VISIBLE);
			}
			
			scoreButton.setOnClickListener(new ScoreClickListener(this, activity));
			
			participantCountView.setText(""+ activity.getParticipantCount());
			// Before the start time, the header shows the start as MM-dd HH:mm, and the rules page
			// opens at once in HtmlviewActivity with the activity HTML.
			if (notStarted(activity.getStartTime())){
				SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
				java.util.Date dt = parseDate(activity.getStartTime());
				String timestring = sdf2.format(dt);
				timeView.setText("尚未开始" + timestring);				
				
				Intent intent = new Intent(getActivity(), HtmlviewActivity.class);
				intent.putExtra("title", "活动规则");

				Bundle mBundle = new Bundle();
				mBundle.putSerializable("html", activity.getExtHtml());
				intent.putExtras(mBundle);
				startActivity(intent);
				
				
			} else if (hasEnded(activity.getEndTime())){
				timeView.setText("已结束");
				// The summary totals the questions, so LoadPollListTask shows it once they are loaded.
				summaryPending = true;
				refreshData();
			} else {
				java.util.Date dt = AppUtils.parseDate(activity.getStartTime());
			
				java.util.Date edt = AppUtils.parseDate(activity.getEndTime());
				
				timeView.setText(AppUtils.formatTime(dt.getTime()) + "至" + AppUtils.formatTime(edt.getTime()));
			}			
			// An empty or null HTML hides the footer web view instead of loading a blank page.
			if (!TextUtils.isEmpty(activity.getExtHtml())){
				htmlView.loadDataWithBaseURL(null, activity.getExtHtml(), "text/html", "utf-8", null);
			} else {
				htmlView.setVisibility(View.GONE);
			}
			
			Channel channel = activity.getChannel();
			if (channel != null){
				channelId = "" + channel.getId();
			}
			
			if (activity != null && activity.getChannel() != null){
				captureUrl = activity.getChannel().getCaptureUrl();
				canCapture = activity.getChannel().isCanCapture();
			}
			
			Program program = activity.getProgram();
			if (program != null){
				programId = "" + program.getId();
			}
			
			posterUrl = activity.getPosterUrl();
			if (!TextUtils.isEmpty(posterUrl)){
				imageLoader.displayImage(posterUrl, posterView);	
				// The poster becomes clickable only when rule HTML exists, even an empty string;
				// when the URL is empty, the poster is hidden.
				if (activity.getExtHtml() != null){
					posterView.setClickable(true);
					posterView.setOnClickListener(new RulesClickListener2(this, activity));
				}
			} else {
				posterView.setVisibility(View.GONE);
			}
			
			rewardImageUrl = activity.getRewardImageUrl();
		}	
		
		//polls
		List<PollActivityState> lists = item.getStates();
		List<PollActivityRTInfo> polls = new ArrayList<PollActivityRTInfo>();
		for (int i= 0; i< lists.size(); i ++){
			// Only "poll" states enter the list. A "score" state counts only while its own window
			// is open, and if several match, the last one wins.
			if ("poll".equals(lists.get(i).getType())){
				polls.add(lists.get(i).getPoll());
			} 
			
			else if ("score".equals(lists.get(i).getType()) && lists.get(i).getScore() != null && 
					AppUtils.isOngoing(lists.get(i).getScore().getActivityRT().getStartTime(),
							lists.get(i).getScore().getActivityRT().getEndTime())){
				scoreId = lists.get(i).getScore().getActivityRT().getId();
				scoreValue = lists.get(i).getScore().getForecastInterval();
				// countdown and scoreTotal both start at the forecast interval.
				countdown = scoreTotal = scoreValue;
				
				scoreName = lists.get(i).getScore().getActivityRT().getName();				
				
				scoreLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// Statuses are computed before display, so the rows show the current phase rather than the
		// server's stored one.
		updatePollStatuses(polls);

		// Refilled in place, because pollAdapter holds this exact list object.
		displayedPolls.clear();
		displayedPolls.addAll(polls);	
		pollAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Shows the rank dialog and loads the activity ranking and the user's own rank into it.
	 */
	public final void showScoreList() {
		rankDialog.show();
		new RealTimeRankTask(this).execute();
	}

	/**
	 * Each call starts a new LoadPollListTask; calls are not merged, so onResume and bindDetail
	 * can each start one.
	 */
	public final void refreshData(){
		new LoadPollListTask(this, (byte) 0).execute();
	}	
	
	/**
	 * Builds the end summary from newPolls and sets ended, so the activity counts as finished from
	 * this point.
	 */
	final void showResultDialog() {				
		int points = 0;
		ended = true;
		final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		View pollLayout = mInflater.inflate(R.layout.activityenddialogview,null);		
		ListView pollListView = (ListView)pollLayout.findViewById(R.id.actendlist);
		TextView topic = (TextView)pollLayout.findViewById(R.id.dialogtitle);		
		correctCountView = (WithSideTextView)pollLayout.findViewById(R.id.answerrightnum);
		correctRateView = (WithSideTextView)pollLayout.findViewById(R.id.answerrightlv);
		pointsView = (WithSideTextView)pollLayout.findViewById(R.id.allreward);
		((Button)pollLayout.findViewById(R.id.closebtn)).setOnClickListener(new DismissDialogListener(this, dialog));
		((ImageView)pollLayout.findViewById(R.id.shareimg)).setOnClickListener(new ShareClickListener3(this));
		
		pollListAdapter = new PollActivityAdapter(getActivity(), newPolls);
		pollListView.setAdapter(pollListAdapter);
		
		int correct = 0;
		// Counts polls judged right and adds up participant points. A points string that is not an
		// integer makes parseInt throw NumberFormatException.
		for (int i = 0; i < newPolls.size(); i ++){
			PollActivityRTInfo poll = (PollActivityRTInfo)newPolls.get(i);
			if (poll.getStatus() == ActivityStatus.kActivityStatusAnwserRight){
				correct = correct + 1;
			}	
			if (poll.getParticipant() != null){
				points = points + Integer.parseInt(poll.getParticipant().getPoints());
			}
		}
		
		// Zero points leaves the layout's default text. Positive totals get a "+" sign, so 15
		// shows as "+15积分" and -5 as "-5积分".
		if (points > 0){
			pointsView.setText("+" + points + "积分");
		} else if (points < 0){
			pointsView.setText(points + "积分");
		} 
		
		topic.setText("#" + topicName + "#");
		correctCountView.setText("" + correct);
		// With 3 right out of 4 polls, 3 / 4.0 * 100 gives 75%. With no polls, 0 / 0.0 is NaN,
		// which casts to 0 and shows "0%".
		correctRateView.setText(((int)(correct / (newPolls.size() * 1.0) * 100)) + "%");				
		
		dialog.setContentView(pollLayout);
		
		dialog.show();
		
	}	
	
	/**
	 * index_v picks from endSoundIds (0..3), under the same music-on rule as playStartSound.
	 */
	public final void playEndSound(int index_v){
		if (getApp().isMusicOn()){
			endSounds.play(endSoundIds[index_v], 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
	
	public final void animateStatusChanges(){		
		// Statuses are recomputed first, so a poll whose time window has just passed counts as
		// changed even if the server data is the same.
		updatePollStatuses(newPolls);
		List<PollActivityRTInfo> localPolls = displayedPolls;
		List<PollActivityRTInfo> remotePolls = newPolls;
		List<ActivityStatusPair> changes = new ArrayList<ActivityStatusPair>();
		// Polls are matched by numeric id, and each change records the poll's position in
		// newPolls. A poll with no match is recorded as starting from kActivityStatusNone.
		for (int i = 0; i < remotePolls.size(); i ++){
			boolean found = false;
			PollActivityRTInfo newPoll = (PollActivityRTInfo)remotePolls.get(i);
			for (int j = 0; j< localPolls.size(); j ++){
				PollActivityRTInfo localPoll = (PollActivityRTInfo)localPolls.get(j);
				if (Integer.parseInt(newPoll.getId()) == Integer.parseInt(localPoll.getId())){
					found = true;
					if (newPoll.getStatus() != localPoll.getStatus()){
						changes.add(new ActivityStatusPair(this, i, localPoll.getStatus(), newPoll.getStatus()));
					}
				}
			}
			
			if (!found){
				changes.add(new ActivityStatusPair(this, i, 
						ActivityStatus.kActivityStatusNone, newPoll.getStatus()));
			}
		}
		
		//启动动画
		int start = localPolls.size();
		int delta = remotePolls.size() - localPolls.size();
		if (delta > 0){
			if (start == 0){				
				displayedPolls.clear();
				displayedPolls.addAll(remotePolls);
				pollAdapter.notifyDataSetChanged();
				for (int i = 1; i <= remotePolls.size(); i ++){
					listView.findViewWithTag(i - 1);
				}
			} else {
				for (int i = 1; i <= start; i ++){
					View anim = (View)listView.findViewWithTag(i - 1);
					if (anim != null){					
						float start_x = 0.0f, finish_x = 0.0f;
						float start_y = 0.0f;
						float finish_y = anim.getHeight();
						boolean last = false;
						// Only the row tagged 0 gets a listener built with true.
						if (i == 1){
							last = true;
						}
						//如果投票的选项显示着
						if (pollDialog != null && pollDialog.isShowing()){
							Window window = getActivity().getWindow();    
					        WindowManager.LayoutParams lp = window.getAttributes();    
					        lp.alpha = 1.0f;    
					        window.setAttributes(lp);    
							pollDialog.cancel();
							selectedIndex = 0;
						}
						Animation moveAnimation = new TranslateAnimation(start_x, finish_x, start_y, finish_y);        
						moveAnimation.setDuration(1000); //动画播放时间		         
						moveAnimation.setFillAfter(true);		        		        
						moveAnimation.setAnimationListener(new RealTimeAnimationListener(this, last));		        
						anim.startAnimation(moveAnimation);  
					}
				}
			}
		} else {
			// With the same count or fewer polls, the list is replaced and each changed row is
			// flipped in place. For example, if the second of two polls goes from not started to
			// ongoing, one change is recorded at index 1, and the row tagged 1 flips its status
			// image.
			displayedPolls.clear();
			displayedPolls.addAll(remotePolls);			
			pollAdapter.notifyDataSetChanged();
			for (int i = 0; i< changes.size(); i ++){
				final ActivityStatusPair pair = (ActivityStatusPair)changes.get(i);		
				// A newly added poll has no old icon to flip, so it is only redrawn.
				if (pair.startStatus == ActivityStatus.kActivityStatusNone){
					pollAdapter.notifyDataSetChanged();
					continue;
				}				
				
				// The cast requires each PollActivityRTInfo to be an ActivityRT; the id must be
				// numeric for parseInt.
				activityRtId = Integer.parseInt(((ActivityRT)displayedPolls.get(pair.count)).getId());
				selectedIndex = pair.count;
				// Only a row on screen is flipped; an off-screen one shows its new status when the
				// list builds it.
				View anim = (View)listView.findViewWithTag(pair.count);				
				if (anim == null){
					continue;
				}
				ImageView animLayout = (ImageView) anim.findViewById(R.id.img_activity_status);
				
				final ActivityStatus status = pair.endStatus;			
												
				final float centerX = animLayout.getWidth() / 2.0f;
	            final float centerY = animLayout.getHeight() / 2.0f;
	            Rotate3d anim4 = new Rotate3d(pivotX, pivotY, centerX, centerY, 0.0f, false);
	            anim4.setDuration(animDuration);
	            anim4.setFillAfter(true);
	            anim4.setInterpolator(new AccelerateInterpolator());
	            // The listener receives the new status with the image and centre, so the flip can
	            // continue toward that status icon.
	            ActivityAnimationListener lis = new ActivityAnimationListener(this, status, animLayout, centerX, centerY, anim4);
	            anim4.setAnimationListener(lis);
	            animLayout.startAnimation(anim4);
			}	
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TokenStore token = TokenStore.getInstance(getActivity());
		// A logged-out user is sent to LogonActivity, but the view is still built below, so the
		// fragment stays usable when they return.
		if (!token.isLoggedIn()){
			startActivity(new Intent(getActivity(), LogonActivity.class));
		}
		
		listView = new ListView(getActivity());		
		listView.setCacheColorHint(0);
		listView.setDivider(null);
		
		// Keeps the screen on while this view exists.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		imageLoader = this.getImageLoader();
		
		RelativeLayout realTimeLayout = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);	
		RelativeLayout.LayoutParams lpButton = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
		lpButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		scoreButton = new Button(getActivity());
		scoreButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.buluogotomyjifen));
		scoreButton.setVisibility(View.GONE);
				
		scoreLayout = getActivity().getLayoutInflater().inflate(R.layout.thirdbaoluoview, null);
		closeButton = (Button)scoreLayout.findViewById(R.id.baoluoicon);
		scoreTextView = (WithSideTextView)scoreLayout.findViewById(R.id.baoluotime);
		closeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirdbtn));
		scoreLayout.setVisibility(View.GONE);				
		
		activityDialog = new Dialog(getActivity(), R.style.MyDialog);
		closeButton.setOnClickListener(new ActivityEventClickListener(this));
		
		refreshButton = new Button(getActivity());
		refreshButton.setVisibility(View.GONE);
		refreshButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rankliststatus));	
				
		// Ten blank records give the rank list rows before any ranking is loaded.
		for (int i = 0; i < 10; i ++){
			RewardRecord r = new RewardRecord();
			rewardRecords.add(r);
		}
		
		rankDialog = new Dialog(getActivity(), R.style.MyDialog);
		rankLayout = getActivity().getLayoutInflater().inflate(R.layout.ranklist, null);		
		myNameView = (TextView)rankLayout.findViewById(R.id.ranktitleusername);
		myScoreView = (TextView)rankLayout.findViewById(R.id.rewardamount);
		this.avatarView = (ImageView)rankLayout.findViewById(R.id.ranktitleuserlogo);		
		
		myNameView.setText("我本人:" + token.getUserName());
		if (token.getAvatarUrl() != null){
			ImageView iv = this.avatarView;
			imageLoader.load(new BitmapLoadCallback3(this,
					token.getAvatarUrl(), iv));	
		} else {
			this.avatarView.setImageResource(R.drawable.default_user);
		}
		
		rankListView = (ListView)rankLayout.findViewById(R.id.ranklistview);
		// A transparent selector, so tapping a rank row does not draw a highlight.
		rankListView.setSelector(new ColorDrawable(0));
		rankLayout.findViewById(R.id.sharescreen).setOnClickListener(new ShareClickListener4(this));

		//积分排行榜
		rankListView.setDivider(getResources().getDrawable(R.drawable.rankline));
		rankListView.setDividerHeight(1);
		rankDialog.setContentView(rankLayout);
		rankListAdapter = new RankListAdapter(getActivity(), rewardRecords, token);
		rankListView.setAdapter(rankListAdapter);
		rankListView.setOnItemClickListener(new UserItemClickListener(this));
		
		((Button)rankLayout.findViewById(R.id.closebtn)).setOnClickListener(new DismissClickListener3(this));
		refreshButton.setOnClickListener(new FragmentRefreshListener(this));
		
		RelativeLayout.LayoutParams lpButton2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
		lpButton2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpButton2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		RelativeLayout.LayoutParams lpButton3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	
		lpButton3.addRule(RelativeLayout.BELOW, R.layout.titlebar);
		lpButton3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		lpButton.addRule(RelativeLayout.BELOW, R.layout.titlebar);
		
		RelativeLayout.LayoutParams lpButton4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpButton4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lpButton4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		realTimeLayout.addView(listView, lp1);
		realTimeLayout.addView(scoreButton, lpButton);		
		
		realTimeLayout.addView(scoreLayout, lpButton2);
		realTimeLayout.addView(refreshButton, lpButton3);
		
		// backgroundImageUrl is read from the arguments in onCreate, which runs before
		// onCreateView; when it is empty, a flat colour is used.
		if (!TextUtils.isEmpty(backgroundImageUrl)){
			imageLoader.load(new BackgroundImageCallback(this,
					backgroundImageUrl, realTimeLayout));			
		} else {
			realTimeLayout.setBackgroundColor(Color.parseColor("#E0DFD7"));
		}
		
		hasNetworkConnection();
		
		headerView = getActivity().getLayoutInflater().inflate(R.layout.activityeventgroup, null);				
		htmlView = new WebView(getActivity());
		htmlView.setBackgroundColor(0);		
		// false makes the header row unselectable.
		listView.addHeaderView(headerView, null, false);		
		listView.addFooterView(htmlView);
		
		titleView = (TextView)headerView.findViewById(R.id.activitytitle);
		participantCountView = (TextView)headerView.findViewById(R.id.activityparticipantnum);
		timeView = (TextView)headerView.findViewById(R.id.activitytime);
		bannerView = (ImageView)headerView.findViewById(R.id.rewardimage);
		posterView = (ImageView)headerView.findViewById(R.id.posterimage);
		
		RelativeLayout.LayoutParams lp = 
				(android.widget.RelativeLayout.LayoutParams)posterView.getLayoutParams();
		// Scales the poster to screen width at a 560:266 ratio: a 1080-pixel width gives a height
		// of 1080 / 560 * 266 = 513.
		int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();	
		lp.width = width;
		lp.height = (int)(lp.width  / 560.0 * 266);
		posterView.setLayoutParams(lp);		
		
		lp = (android.widget.RelativeLayout.LayoutParams)bannerView.getLayoutParams();
		width = getActivity().getWindowManager().getDefaultDisplay().getWidth();	
		lp.width = width;
		// The banner uses 560:205, so a 1080-pixel width gives 395 after truncating 395.36.
		lp.height = (int)(lp.width  / 560.0 * 205);
		bannerView.setLayoutParams(lp);
		
		pollAdapter = new PollListAdapter(this, displayedPolls);		
		listView.setAdapter(pollAdapter);
		
		// One stream on stream type 3 (AudioManager.STREAM_MUSIC) means each pool plays only one
		// sound at a time. The load ids fill the arrays that playStartSound and playEndSound
		// index.
		startSounds = new SoundPool(1, 3, 0);
		startSoundIds[0] = startSounds.load(getActivity(), R.raw.statuschange, 1);
		startSoundIds[1] = startSounds.load(getActivity(), R.raw.statuschange, 1);
		startSoundIds[2] = startSounds.load(getActivity(), R.raw.pushcoming, 1);
		
		endSounds = new SoundPool(1, 3, 0);
		endSoundIds[0] = endSounds.load(getActivity(), R.raw.lastten, 1);
		endSoundIds[1] = endSounds.load(getActivity(), R.raw.thirdright, 1);
		endSoundIds[2] = endSounds.load(getActivity(), R.raw.thirdwrong, 1);
		endSoundIds[3] = endSounds.load(getActivity(), R.raw.twentysecond, 1);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Created here, so onPause, which clears its messages, relies on the view having been
		// created first.
		handler = new TimerHandler(this);		
		
		return realTimeLayout;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id){
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver exists only if onViewCreated ran, so the null check avoids unregistering
		// one that was never registered.
		if (refreshReceiver != null){
			getActivity().unregisterReceiver(refreshReceiver);			
		}

		hasNetworkConnection();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Stops pending refresh messages and marks the fragment as not resumed.
		handler.removeMessages(refreshMessageId);
		resumed = false;
		MobclickAgent.onPause(getActivity());
		
		// Removes the same "RACTIVITY:" + activityId push tag that onResume adds, so the tag is
		// set only while the fragment is in the foreground.
		List<String> randomTags = new ArrayList<String>();
		randomTags.add("RACTIVITY:" + activityId);			
		PushManager.delTags(getActivity().getApplicationContext(), randomTags);		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		resumed = true;
		MobclickAgent.onResume(getActivity());
		
		// Adds the activity's push tag and reloads the poll list on every resume, not only the
		// first.
		List<String> randomTags = new ArrayList<String>();
		randomTags.add("RACTIVITY:" + activityId);
		PushManager.setTags(getActivity().getApplicationContext(), randomTags);		
		refreshData();		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getArguments() must be non-null and should carry "activity_id". A missing "theend" reads
		// as false.
		Bundle bundle = getArguments();
		activityId = bundle.getString("activity_id");
		backgroundImageUrl = bundle.getString("bgimage");
		ended = bundle.getBoolean("theend");	
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Starts loading the activity detail once the views from onCreateView exist.
		new LoadActivityTask(this, (byte) 0).execute();
				
		// The receiver is created once and reused; it is registered for "com.lorrarix.service.RT"
		// each time the view is created.
		if (refreshReceiver == null){
			refreshReceiver = new RefreshBroadcastReceiver(this);	
		}
		IntentFilter f = new IntentFilter();
		f.addAction("com.lorrarix.service.RT");
		getActivity().registerReceiver(refreshReceiver, f);		
	}
	
}
