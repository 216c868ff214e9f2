/*
 * Runs a native guess game on a Cocos2d-x activity and exposes getters for the intent's activity
 * ids and end text and for the stored access token and secret. The native library is loaded when
 * the class is initialised. Game start and finish callbacks arrive through Cocos2dxEventListener
 * and are handed to the UI thread via mHandler, which onCreate creates before
 * nativeSetOnFinishListener registers this activity. shareGoodNews counts share events and sends
 * the cached screenshot with the share text to a background task.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEventListener;

public class GuessGameActivity extends Cocos2dxActivity 
    implements Cocos2dxEventListener {

    private static final String TAG = "LinkGameActivity";
    
    public static final int REQUEST_CODE = 14624;
    
    private Handler mHandler;
    private int last_activity_id;
    private int activity_id;
    private String endtext;
    
    private TokenStore mToken;
    
    ImageView mBackgroundImage;
    
    static {
        // The library loads in the static initialiser, so a missing library throws
        // UnsatisfiedLinkError on first use of the class, before onCreate runs.
        System.loadLibrary("guessgame");
    }
    
    /**
     * Always returns false and consults no state.
     */
    public static boolean isVipUser(){
    	return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 保持屏幕常量亮
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
        // Missing extras give 0 for both ids and null for endtext.
        activity_id = this.getIntent().getIntExtra("activity_id", 0);
        last_activity_id = this.getIntent().getIntExtra("last_activity_id", 0);
        endtext = this.getIntent().getStringExtra("endtext");
        mToken = TokenStore.getInstance(this);
    	mBackgroundImage = new ImageView(this);
    	mBackgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
    	mBackgroundImage.setBackgroundColor(0);
    	// The container must exist after super.onCreate, because a null result would throw on
    	// addView. The image is added as its last child and sized to match the container.
    	ViewGroup group = (ViewGroup)findViewById(12345);
    	group.addView(mBackgroundImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	
        // Created on the UI thread, so runnables posted from the game callbacks run on that
        // thread.
        mHandler = new Handler();
        
        // Registered after mHandler exists, because onGameStart and onGameFinish post to it.
        nativeSetOnFinishListener(this);
        MobclickAgent.onEvent(this, "Count_GuessGameOn");
        
       TCAgent.onEvent(this,"Count_GuessGameOn");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public String getAccessToken()
    {
    	return mToken.getAccessToken();
    }
    
    public String getAccessSecret()
    {
    	return mToken.getAccessSecret();
    }
    
    @Override
    public void onGameFinish(Object info) {
        Log.d(TAG, "game finished: result = " + info);
        // Posting moves the finish handling from the calling thread onto the UI thread.
        mHandler.post(new GuessFinishRunnable(this));
    }
    
    @Override
    public void onGameStart() {
        Log.d(TAG, "game started ");
        mHandler.post(new GuessHideBackgroundRunnable(this));
    }
    
    public int getActivityId()
    {
    	return activity_id;
    }
    
    public int getLastActivityId()
    {
    	return last_activity_id;
    }
    
    public String getEndtext()
    {
    	return endtext;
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
    
    Map meta;
    
    public boolean MusicOn() {
        // Requires the application object to be a YLYApplication; otherwise the cast throws.
        return ((YLYApplication) this.getApplication()).isMusicOn();
     }
    
    /**
     * Each share account with a valid token counts one event in both analytics agents, and both
     * accounts may fire. Sharing then needs the screenshot JPEG in the cache directory. If that
     * file is missing or cannot be decoded, decodeFile yields null, meta stays empty and no task
     * starts, although the events were already counted.
     */
    public void shareGoodNews(String topic)
	{
    	String text = "我参与了*京视摇乐摇* #" + topic + "#有奖答题，将有机会获得精美奖品，小伙伴们一起加入吧！";
		WeiboOAuthToken weibo = WeiboOAuthToken.getInstance(this);
		QqOAuthToken qq = QqOAuthToken.getInstance(this);
		if (weibo.isValid()) {
			TCAgent.onEvent(this,"Count_ADShare_Sina");
			MobclickAgent.onEvent(this,"Count_ADShare_Sina");
		}
		if (qq.isValid()){
			TCAgent.onEvent(this,"Count_ADShare_QQ");
			MobclickAgent.onEvent(this,"Count_ADShare_QQ");
		}
		File filesDir = getApplicationContext().getCacheDir();
		File jpgFile = new File(filesDir, "cocos2d-x-sharescreen.jpg");
		Log.d(TAG, jpgFile.toString() + " exists? " + jpgFile.exists());
		Bitmap bm = BitmapFactory.decodeFile(jpgFile.getAbsolutePath());

		meta = new HashMap();
		if (bm != null) {
			// The aspect ratio is width over height; for example, 720x1280 gives 0.5625.
			meta.put("PR", (float) bm.getWidth() / bm.getHeight());
			// The task takes its arguments by position: text, encoded image, first token, second
			// token, open id, topic.
			new GuessTopicLoadTask(this).execute(text,
					BitmapUtils.encode(bm), weibo.getAccessToken(),
					qq.getAccessToken(), qq.getOpenid(), topic);
		}
	}
    
    
}
