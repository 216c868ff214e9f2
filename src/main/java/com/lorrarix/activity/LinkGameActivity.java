/*
 * Hosts a native game on the cocos2dx activity. The native library loads when the class loads.
 * onCreate adds a full-screen background image to the container found by id 12345, registers this
 * object for native start and finish callbacks, and starts LoadRoundTask. Both callbacks post to
 * mHandler, so their view work runs on the main thread, whichever thread calls them.
 */
package com.lorrarix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEventListener;

public class LinkGameActivity extends Cocos2dxActivity implements
		Cocos2dxEventListener {

	public static final int REQUEST_CODE = 14624;

	private static final String TAG = "LinkGameActivity";

	static {
		System.loadLibrary("linkgame");
	}

	private Handler mHandler;

	String mGameId;
	int mGameScoreThreshold = 36;
	int mOpenGameTaskTryCount = 0;
	ImageView mBackgroundImage;

	/**
	 * Reads the verified flag of the current user; being static, it needs no activity instance.
	 */
	public static boolean isVipUser() {
		return YLYApplication.currentUser.isVerified();
	}

	public boolean MusicOn() {
		return ((YLYApplication) getApplication()).isMusicOn();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBackgroundImage = new ImageView(this);
		mBackgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		mBackgroundImage.setImageResource(R.drawable.lg_background);
		ViewGroup vg = ((ViewGroup) findViewById(12345));
		vg.addView(mBackgroundImage, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The handler is created before the native listener is registered, so any callback that
		// arrives afterwards finds it set.
		mHandler = new Handler();
		nativeSetOnFinishListener(this);
		new LoadRoundTask(this).execute();
		
		MobclickAgent.onEvent(this, "Count_GameOn");
		TCAgent.onEvent(this, "Count_GameOn");

		for (int i = 0; i < 36; i ++) {
			MobclickAgent.onEvent(this, "Count_LogoDisplay");
			TCAgent.onEvent(this, "Count_LogoDisplay");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onGameFinish(Object result) {
		Log.d(TAG, "game finished: result = " + result);
		// The native result must be an Integer: a null result fails on unboxing and any other type
		// fails the cast.
		int score = (Integer) result;
		// The score goes to SetResultRunnable on the handler's thread rather than being used on
		// the calling thread.
		mHandler.post(new SetResultRunnable(this, score));
	}

	@Override
	public void onGameStart() {
		Log.d(TAG, "game started ");
		mHandler.post(new HideBackgroundRunnable(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}	
}
