/*
 * Drives a reward screen in which four bottles flip in random order and split the user's newly
 * earned beans, the "HappyBean" count taken from the fragment arguments, into random shares. It
 * also plays a fixed video on a SurfaceView, posts an automatic share when the fragment pauses
 * with beans still unreported, and offers manual sharing to QQ, WeChat friends or WeChat moments
 * from a bottom dialog. onCreate must run first because it reads earnedCount and totalHappyBeans,
 * which hasTitleBar and onPause use. onPause and onDestroy release the player and stop the helper
 * and handler messages that onResume, onCreateView and hasTitleBar started.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.bean.HappyBean;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqLoginManager;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.helper.BottleHelper;
import com.lorrarix.helper.ChannelListener;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.umeng.socialize.controller.a_2;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FTActivityFragment extends BaseFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, View.OnClickListener, ChannelListener{
	private static final String TAG = "FTActivityFragment";
	/**
	 * Minimum value of getWXAppSupportAPI() at which the moments branch sends; any lower value
	 * shows the toast and the upgrade dialog instead.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 553779201;
	CoinView coinView = null;
	
	ImageLoader imageLoader;
    private ImageView coverImage;
	TextView resultText;
	TextView hintText;
    Button backButton;
    private Button playButton;
	SurfaceView surfaceView;
    ImageView bottleImage;
    TextView timeText;
    Handler handler;
    private Dialog loadingDialog;
    
    /**
     * Fixed stream that the play button always loads into the MediaPlayer, whatever earlier state
     * videoUrl had.
     */
    private static final String CORPS_URL="http://video.example/ipad-air.mp4?avthumb/android";
    private String videoUrl;
    private String bottleImageUrl;
  //mediaplayer
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Reset to 400 by resetVideoSize and applied to the surface as a fixed size only in
     * onPrepared.
     */
    private int videoWidth;
    private int videoHeight;
    private boolean unusedFlag = false;
    private boolean unusedFlag2 = false;
    
    /**
     * Parallel four-slot arrays indexed by bottle position 0..3: image, label, bean count and,
     * further down, the layout that gets flipped.
     */
    ImageView[] bottleViews = new ImageView[4];
    private TextView[] bottleLabels = new TextView[4];
    /**
     * Per-bottle share of earnedCount written by hasTitleBar; the four values add up to
     * earnedCount.
     */
    private int[] bottleCounts = new int[4];
    
    /**
     * Passed to stopSound only when greater than zero, in onPause, next to the stop of sound 0.
     */
    int pendingCoins;
    /**
     * Guards loadChannelScreenshots so one claim task starts per resume; cleared on first use and
     * set back to true in onResume.
     */
    boolean canClaim = true;

    /**
     * Screenshot taken by captureScreen; the WeChat branches scale it to a thumbnail, and the
     * moments branch also wraps the full bitmap as the image.
     */
    Bitmap shareBitmap;
    private BottleHelper bottleHelper;
    private TextRedrawHandler countdownHandler = null;
    
    private Dialog shareDialog;
    private Dialog upgradeDialog;
    
    RelativeLayout[] bottleLayouts = new RelativeLayout[4];
    HappyBean happyBean;
    /**
     * Beans won in this round; non-zero means the coin animation, the result text and the
     * automatic share in onPause still apply.
     */
    int earnedCount;
    int totalHappyBeans;
    /**
     * Holds the width-to-height ratio under key "PR"; each capture replaces the whole map.
     */
    Map shareParams;
    /**
     * Set by shareToBtv and cleared by hasTitleBar, so onPause posts the automatic share at most
     * once per round.
     */
    private boolean isSharing=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottleImageUrl=this.getArguments().getString("bottleimage");
        happyBean= (HappyBean)this.getArguments().get("happybean");
        earnedCount=happyBean.getHappyBean();
        totalHappyBeans=happyBean.getUserHappyBean();
        imageLoader=new ImageLoader();
        bottleHelper = new BottleHelper(getActivity(),this);
    }
    
    /**
     * Turns on the drawing cache of the whole window root and returns that cached bitmap, so the
     * capture includes the title bar and every sibling view. It also records the ratio, e.g. a
     * 720x1280 root gives PR = 720f/1280 = 0.5625; the int width is boxed as a float first, so the
     * division is not integer division.
     */
    private Bitmap captureScreen(View v)
    {
    	View rootView=v.getRootView();
    	rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap=rootView.getDrawingCache();
        shareParams=new HashMap();
        shareParams.put("PR", Float.valueOf(rootView.getWidth())/rootView.getHeight());
        return bitmap;
    }
    /**
     * Encodes as PNG, where the quality argument of 100 has no effect because PNG is lossless. The
     * input bitmap is recycled here, so callers must not draw or reuse it after this call.
     */
    private static byte[] bitmapToBytes(Bitmap bitmap)
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        bitmap.recycle();
        byte[] bytes = os.toByteArray();
        try
        {
            os.close();
        }
        catch (Exception ignore)
        {
            ignore.printStackTrace();
        }
        return bytes;
    }
    /**
     * Automatic share run from onPause: it takes a fresh screenshot, stores its ratio, and hands
     * the text, the encoded bitmap and the stored Weibo and QQ tokens to FTTopicPostTask. Setting
     * isSharing afterwards keeps later pauses in the same round from posting again.
     */
    final void shareToBtv()
    {
        final String shareTextInAll="小伙伴们，我参加了@示例应用 #@示例频道快乐豆游戏#，人品大爆发，获得"+earnedCount+"枚快乐豆，可以兑换N多奖品，我感到很幸福，来采访我吧！";
        
        WeiboOAuthToken wot=WeiboOAuthToken.getInstance(getActivity());
        
        QqOAuthToken qot=QqOAuthToken.getInstance(getActivity());
        shareBitmap=captureScreen(this.getView());
        shareParams=new HashMap();
        shareParams.put("PR", Float.valueOf(shareBitmap.getWidth())/shareBitmap.getHeight());
        
        FTTopicPostTask weiboTopicTask1=new FTTopicPostTask(this);
        weiboTopicTask1.execute(shareTextInAll, BitmapUtils.encode(shareBitmap), wot.getAccessToken(), 
        		qot.getAccessToken(), qot.getOpenid(),null);
        isSharing =true;
    }
    
    /**
     * Safe to call repeatedly: after release the field is nulled, so onPause followed by onDestroy
     * releases only once.
     */
    private void releasePlayer()
    {
        if(mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * Restores the 400x300 size that onPrepared applies, so each new playback starts from the same
     * surface size.
     */
    private void resetVideoSize()
    {
    	videoWidth = 400;
    	videoHeight = 300;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container the fragment shows no UI, and none of the view fields below
        // are set.
        if (container == null) return null;
        View contentView = inflater.inflate(R.layout.ft_activity_activity, container, false);
        RelativeLayout topBar = (RelativeLayout)contentView.findViewById(R.id.topbar);
        topBar.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.decodeResource(getResources(), R.drawable.titlebar)));
        backButton = (Button)contentView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        coinView=(CoinView)contentView.findViewById(R.id.ft_coinview);
        View.OnClickListener ocl = this;
        contentView.findViewById(R.id.btn_about).setOnClickListener(ocl);
        contentView.findViewById(R.id.btn_share).setOnClickListener(ocl);
        playButton= (Button)contentView.findViewById(R.id.btn_play);
        playButton.setOnClickListener(ocl);
        contentView.findViewById(R.id.btn_mall).setOnClickListener(ocl);
        contentView.findViewById(R.id.btn_history).setOnClickListener(ocl);
        // The login button is built in code rather than in the layout, and is pinned to the right
        // edge of the top bar by the ALIGN_PARENT_RIGHT rule.
        final Button btnLogon = new Button(getActivity());
        btnLogon.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.btn_logon));
        btnLogon.setOnClickListener(new FtLoginClickListener(this));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBar.addView(btnLogon, lp);
     // 设置Surface生命周期回调 
        surfaceView = (SurfaceView)contentView.findViewById(R.id.video_preview); 

        surfaceHolder = surfaceView.getHolder();
        // This fragment is the surface callback; its three callbacks only log, so playback does
        // not wait on surface creation.
        surfaceHolder.addCallback(this);

        // Push-buffer type lets MediaPlayer feed frames straight to the surface; on newer Android
        // versions this setting is ignored.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        bottleViews[0] = (ImageView)contentView.findViewById(R.id.bottle1);
        bottleViews[1] = (ImageView)contentView.findViewById(R.id.bottle2);
        bottleViews[2] = (ImageView)contentView.findViewById(R.id.bottle3);
        bottleViews[3] = (ImageView)contentView.findViewById(R.id.bottle4);
        bottleLayouts[0] = (RelativeLayout)contentView.findViewById(R.id.bottlelayout1);
        bottleLayouts[1] = (RelativeLayout)contentView.findViewById(R.id.bottlelayout2);
        bottleLayouts[2] = (RelativeLayout)contentView.findViewById(R.id.bottlelayout3);
        bottleLayouts[3] = (RelativeLayout)contentView.findViewById(R.id.bottlelayout4);
        bottleLabels[0]=(TextView)contentView.findViewById(R.id.bottle1_info);
        bottleLabels[1]=(TextView)contentView.findViewById(R.id.bottle2_info);
        bottleLabels[2]=(TextView)contentView.findViewById(R.id.bottle3_info);
        bottleLabels[3]=(TextView)contentView.findViewById(R.id.bottle4_info);        
        coverImage= (ImageView)contentView.findViewById(R.id.cover);
        resultText= (TextView)contentView.findViewById(R.id.result);
        
    	// A local loader separate from the field of the same name; it loads bottleImageUrl through
    	// FtImageSplitCallback.
    	ImageLoader imageLoader = new ImageLoader();
    	imageLoader.load(new FtImageSplitCallback(this,bottleImageUrl));
    	
        // Posts message 4 after 10 ms; onPause removes what codes 0 to 4, so this and the messages
        // posted later cannot fire once the fragment is paused.
        handler = new FtCountdownHandler(this);
        // Run during view creation so the flip order and bean split are fixed as soon as the views
        // exist.
        hasTitleBar();
        bottleImage=(ImageView)contentView.findViewById(R.id.countdown_bottle);
        timeText= (TextView)contentView.findViewById(R.id.countdown_text);
        handler.sendEmptyMessageDelayed(4, 10);
        hintText=(TextView)contentView.findViewById(R.id.count_down_hint);
        // Started on every view creation with this fragment as its target.
        new FTBulletinTask(this).execute();
        return contentView;
    }
    /**
     * Builds the WeChat request transaction id from the prefix and the current millisecond count;
     * a null prefix yields just the digits.
     */
    private static String appendTimestamp(String prefix) {
        if (prefix == null) return String.valueOf(System.currentTimeMillis());
        return prefix + String.valueOf(System.currentTimeMillis());
    }
    @Override
    public void onClick(View v) {
        if(shareDialog!=null&&shareDialog.isShowing())
        	 shareDialog.cancel();
        TokenStore store=TokenStore.getInstance(this.getActivity());
        switch (v.getId()) {
            case R.id.back_button :
            	getActivity().finish();
                break;
            case R.id.btn_share:
            	//这个地方需要截屏
            	shareBitmap=captureScreen(getView());
            	shareDialog = new Dialog(getActivity(), R.style.MyDialog);
                Window window = shareDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                LayoutInflater factory = getActivity().getLayoutInflater();
                View dialogView = factory.inflate(R.layout.share_dialog, null);
                dialogView.findViewById(R.id.btn_zone).setOnClickListener(this);
                dialogView.findViewById(R.id.btn_weibo).setOnClickListener(this);
                dialogView.findViewById(R.id.btn_wx).setOnClickListener(this);
                dialogView.findViewById(R.id.btn_wx_moment).setOnClickListener(this);
                dialogView.findViewById(R.id.btn_other).setOnClickListener(this);
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(this);
                dialogView.findViewById(R.id.pp_share).setVisibility(View.GONE);
                // Without a stored QQ open id the QQ zone option is hidden, and the btn_zone
                // branch below checks the same condition again.
                if(TokenStore.getInstance(this.getActivity()).getQqOpenId()==null)
                {
                	dialogView.findViewById(R.id.btn_zone).setVisibility(View.GONE);
                }
                shareDialog.setContentView(dialogView);

                // Widening the window to MATCH_PARENT makes the bottom-gravity dialog span the
                // full screen width.
                ViewGroup.LayoutParams layout = window.getAttributes();

                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes((WindowManager.LayoutParams) layout);

                shareDialog.show();
                break;
            case R.id.btn_play:
            	surfaceView.setVisibility(SurfaceView.VISIBLE);
            	resetVideoSize();
            	try{
            		videoUrl = CORPS_URL;
        	       	mediaPlayer = new MediaPlayer();
    				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    				mediaPlayer.setDataSource(videoUrl);  
    				mediaPlayer.setDisplay(surfaceHolder); 
    				mediaPlayer.setOnCompletionListener(this);
    				mediaPlayer.setOnPreparedListener(this);
    				
    				// prepareAsync() opens the stream in the background and onPrepared starts
    				// playback. Failures are only logged, which leaves the surface visible with no
    				// video.
    				mediaPlayer.prepareAsync();
            	}catch(Exception e){
            		Log.e(TAG, "error: " + e.getMessage(), e);
            	}
                break;
            case R.id.btn_mall:
            	// A logged-in user goes to the mall with the total bean count as the
            	// "allhappybean" extra; anyone else goes to the logon screen.
            	if(store.isLoggedIn())
            	{
            		
            		Intent intent=new Intent(getActivity(),YLYMallActivity.class);
            		intent.putExtra("allhappybean", totalHappyBeans);
	            	startActivity(intent);
            	}
            	else
            	{
            		Intent intent=new Intent(getActivity(),LogonActivity.class);
                    startActivity(intent);
            	}
            	
                break;
            case R.id.btn_other:
            	// Passes the share text, with the earned count built in, and the activity to
            	// a_2.a.
            	a_2.a(getActivity(), "小伙伴们，我参加了@示例应用 #@示例频道快乐豆游戏#，人品大爆发，获得"+earnedCount+"枚快乐豆，可以兑换N多奖品，我感到很幸福，来采访我吧！");
            	break;
            case R.id.btn_zone:
            {
            	TokenStore store1=TokenStore.getInstance(this.getActivity());
            	
            	// The bundle carries the title, the summary with earnedCount and the app name; it
            	// is sent only when a QQ open id is stored.
            	final Bundle params = new Bundle();
            	params.putString("title", "示例频道快乐豆游戏");
            	params.putString("summary","小伙伴们，我参加了@示例应用 #@示例频道快乐豆游戏#，人品大爆发，获得"+earnedCount+"枚快乐豆，可以兑换N多奖品，我感到很幸福，来采访我吧！");
            	params.putString("appName", "示例应用");
            	if(store1.getQqOpenId()!=null)
            	{
            		new QqLoginManager(getActivity()).shareToQq(params);
            	}
            }
                break;
            case R.id.btn_weibo:
            {
                final String text = "小伙伴们，我参加了@示例应用 #@示例频道快乐豆游戏#，人品大爆发，获得"+earnedCount+"枚快乐豆，可以兑换N多奖品，我感到很幸福，来采访我吧！";
                WeiboOAuthToken.getInstance(getActivity()).getAccessToken();
                QqOAuthToken qot=QqOAuthToken.getInstance(getActivity());
                qot.getAccessToken();
                qot.getOpenid();
            }
                break;
            case R.id.btn_wx:
            {
                
                String appId = AppUtils.WX_APP_ID;
                IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), appId);
                
                // When the WeChat client is missing, the toast and the upgrade dialog appear, and
                // that dialog's confirm and cancel buttons come back to this method as btn_certain
                // and btn_cancel.
                if(!wxApi.isWXAppInstalled())
                {
                
                	ToastUtils.show(getActivity(), "您的微信客户端版本太低，请更新客户端！");
	                if(shareDialog!=null&&shareDialog.isShowing())
	                	shareDialog.cancel();
                	upgradeDialog=new Dialog(getActivity(),R.style.MyDialog);
	                Window window1 = upgradeDialog.getWindow();
	                window1.setGravity(Gravity.BOTTOM);
	                LayoutInflater factory1 = getActivity().getLayoutInflater();
	                View dialogView1 = factory1.inflate(R.layout.upgrade_dialog, null);
	                dialogView1.findViewById(R.id.btn_certain).setOnClickListener(this);
	                dialogView1.findViewById(R.id.btn_cancel).setOnClickListener(this);
	                upgradeDialog.setContentView(dialogView1);
	                upgradeDialog.show();
                }
                else
                {
                
	                // Nothing is sent if registration with the app id fails; any exception while
	                // building or sending is only printed.
	                if (wxApi.registerApp(appId)){
                        try {
                        	final String text = "小伙伴们，我参加了@示例应用 #@示例频道快乐豆游戏#，人品大爆发，获得"+earnedCount+"枚快乐豆，可以兑换N多奖品，我感到很幸福，来采访我吧！";
                            WXWebpageObject mediaObject1 = new WXWebpageObject();
                            mediaObject1.webpageUrl = "http://app.example";
	                    	WXMediaMessage msg1= new WXMediaMessage();
	                    	msg1.mediaObject = mediaObject1;
	                    	msg1.description = text;
	                    	msg1.title = "示例频道快乐豆游戏";
	                    	
                            // Installs thread and VM StrictMode policies for the whole process at
                            // this point. The VM policy's penaltyDeath ends the process if a
                            // leaked SQLite object is detected later.
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                            .detectDiskReads()
                            .detectDiskWrites()
                            .detectNetwork()   // or .detectAll() for all detectable problems
                            .penaltyLog()
                            .build());
                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                            .detectLeakedSqlLiteObjects()
                            .penaltyLog()
                            .penaltyDeath()
                            .build());
                            Bitmap srcBitmap=shareBitmap;
                            // WeChat needs a small thumbnail: the screenshot is scaled to 110x110
                            // and the source recycled when scaling produced a new bitmap.
                            // bitmapToBytes then recycles the thumbnail itself.
                            Bitmap destBitmap=Bitmap.createScaledBitmap(srcBitmap, 110, 110, true);
                            if (destBitmap != srcBitmap) srcBitmap.recycle();
                            msg1.thumbData = bitmapToBytes(destBitmap);
                            SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                            req1.transaction = appendTimestamp("img");
                            req1.message = msg1;
                            // Scene 0 sends to a WeChat friend; the moments branch uses scene 1
                            // with the same request shape.
                            req1.scene = 0;				//这个地方需要设置的！req.scene，0表示分享到微信好友，1表示分享到朋友圈。
                            wxApi.sendReq(req1);	
                            
                            if(shareDialog!=null && shareDialog.isShowing())
	                        	shareDialog.cancel();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
	                }
	                

                }
            }
            break;
            case R.id.btn_wx_moment:
            {
                String appId = AppUtils.WX_APP_ID;
                IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), appId);
                
                // A missing client goes straight to the upgrade dialog; unlike the friend branch,
                // no toast is shown first.
                if(!wxApi.isWXAppInstalled())
                {
                	if(shareDialog!=null && shareDialog.isShowing())
                    	shareDialog.cancel();
                	upgradeDialog=new Dialog(getActivity(),R.style.MyDialog);
	                Window window1 = upgradeDialog.getWindow();
	                window1.setGravity(Gravity.BOTTOM);
	                LayoutInflater factory1 = getActivity().getLayoutInflater();
	                View dialogView1 = factory1.inflate(R.layout.upgrade_dialog, null);
	                dialogView1.findViewById(R.id.btn_certain).setOnClickListener(this);
	                dialogView1.findViewById(R.id.btn_cancel).setOnClickListener(this);
	                upgradeDialog.setContentView(dialogView1);
	                upgradeDialog.show();
                	
                }else{
	                if (wxApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {//判断当前版本是否支持“分享到朋友圈”。
	                    if (wxApi.registerApp(appId)){
	                        try {
	                            // The full screenshot becomes the image object before the
	                            // thumbnail step below recycles shareBitmap.
	                            WXImageObject mediaObject1 = new WXImageObject(shareBitmap);
	                        	WXMediaMessage msg= new WXMediaMessage();
	                        	
	                        	final String text = "小伙伴们，我参加了@示例应用 #@示例频道快乐豆游戏#，人品大爆发，获得"+earnedCount+"枚快乐豆，可以兑换N多奖品，我感到很幸福，来采访我吧！";
	                        	msg.description = text;
	                        	msg.title = "示例频道快乐豆游戏";
	                        	msg.mediaObject = mediaObject1;
	                        	
	                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
	                            .detectDiskReads()
	                            .detectDiskWrites()
	                            .detectNetwork()   // or .detectAll() for all detectable problems
	                            .penaltyLog()
	                            .build());
	                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
	                            .detectLeakedSqlLiteObjects()
	                            .penaltyLog()
	                            .penaltyDeath()
	                            .build());
	                            Bitmap srcBitmap=shareBitmap;
	                            Bitmap destBitmap=Bitmap.createScaledBitmap(srcBitmap, 110, 110, true);
	                            if (destBitmap != srcBitmap) srcBitmap.recycle();
	                            msg.thumbData = bitmapToBytes(destBitmap);
	                            SendMessageToWX.Req req = new SendMessageToWX.Req();
	                            req.transaction = appendTimestamp("img");
	                            req.message = msg;
	                            req.scene = 1;				//这个地方需要设置的！req.scene，0表示分享到微信好友，1表示分享到朋友圈。
	                            wxApi.sendReq(req);	
	                            
	                            if(shareDialog!=null && shareDialog.isShowing())
	                            	shareDialog.cancel();
	                        }catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                } else {
	                    	// Reached when the installed client reports an API level below
	                    	// TIMELINE_SUPPORTED_VERSION.
	                    	ToastUtils.show(getActivity(), "您的微信客户端版本太低，请更新客户端！");
	                    	if(shareDialog!=null && shareDialog.isShowing())
	                        	shareDialog.cancel();
	                    	upgradeDialog=new Dialog(getActivity(),R.style.MyDialog);
		                    Window window1 = upgradeDialog.getWindow();
		                    window1.setGravity(Gravity.BOTTOM);
		                    LayoutInflater factory1 = getActivity().getLayoutInflater();
		                    View dialogView1 = factory1.inflate(R.layout.upgrade_dialog, null);
		                    dialogView1.findViewById(R.id.btn_certain).setOnClickListener(this);
		                    dialogView1.findViewById(R.id.btn_cancel).setOnClickListener(this);
		                    upgradeDialog.setContentView(dialogView1);
		                    upgradeDialog.show();
	                }
                }
            }
                break;
            case R.id.btn_certain:
            {
            	// Acts only while the upgrade dialog is showing; it closes the dialog and opens
            	// the WeChat download page with ACTION_VIEW.
            	if(upgradeDialog!=null && upgradeDialog.isShowing())
            	{
            		upgradeDialog.cancel();
            		
            		Uri uri = Uri.parse("http://weixin.qq.com");
            		Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
            		startActivity(intent); 
            	}
            }
            break;
           case R.id.btn_cancel:
            {
            	// btn_cancel also exists in the share sheet, which the check at the top of onClick
            	// already closed; here only the upgrade dialog is handled.
            	if(upgradeDialog!=null && upgradeDialog.isShowing())
                    upgradeDialog.cancel();
            }
            break;
            default :
                break;
        }
    }
    final void hideLoadingView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void loadChannelScreenshots() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        if (canClaim) {
            canClaim = false;
            backButton.setClickable(false);
            new HappyBeanLoadTask(this, (byte) 0).execute();
            getApp().playSound(0);
        }
    }

    @Override
    public void onPause() {
    	super.onPause();
        // Stops the helper, the player, the sounds and every queued handler message before any
        // result is shown, so nothing keeps running while paused.
        bottleHelper.stop();
        releasePlayer();
        getApp().stopSound(0);
        if (pendingCoins > 0)
        {
            getApp().stopSound(pendingCoins);
        }
        resetVideoSize();//将videosize恢复初始大小
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        if (countdownHandler != null)
        {
            countdownHandler.removeMessages(0);
        }

        // Shows the result and shares once per round. For example, total 25 with 10 earned reads
        // "15+10=25". Zeroing earnedCount at the end keeps a later pause from repeating the text
        // or the share.
        if (earnedCount > 0)
        {
        
	        resultText.setText("恭喜你现在共有"+(totalHappyBeans-earnedCount)+"+"+earnedCount+"="+totalHappyBeans+"枚快乐豆");
	        resultText.setClickable(true);
	        // Makes the result text a clickable link handled by FtHistoryClickListener.
	        resultText.setOnClickListener(new FtHistoryClickListener(this));
	        
            if (getApp() != null)
            {
                getApp().stopSound(0);
                if (pendingCoins > 0)
                {
                    getApp().stopSound(pendingCoins);
                }
            }
            if(!this.isSharing)
            	shareToBtv();
            earnedCount = 0;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-arms loadChannelScreenshots, so each return to the foreground allows one more claim.
        canClaim = true;
        bottleHelper.start();
    }

    @Override
    public void onDestroy() {
		super.onDestroy();
		bottleHelper.stop();
        releasePlayer();
        resetVideoSize();//将videosize恢复初始大小
    }
    /**
     * Starts a round: clears isSharing, runs the coin animation only when beans were earned, flips
     * all four bottles, and splits earnedCount across them.
     */
    public final void hasTitleBar()
    {
        isSharing=false;
        if (earnedCount > 0)
        {
            countdownHandler = new TextRedrawHandler(this);
        	coinView.loadFrames();
	        DisplayMetrics dm = new DisplayMetrics();
	        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	        // Passes the display's height as the first argument and its width as the second.
	        coinView.setBounds(dm.heightPixels, dm.widthPixels);
        	coinView.spawnCoins();
        	countdownHandler.scheduleRedraw(300L);
        }
        
        Random rand = new Random();
        // Each slot is -1 until its bottle has been flipped and 0 after, so each bottle gets
        // exactly one animation.
        int[] seq = new int[]{-1,-1,-1,-1};//四个瓶子是否已经翻转
        boolean endflag = false;
        int revealed = 0;//已经释放了几枚快乐豆
        // Draws random indices until every slot is 0; repeat draws of a flipped bottle are
        // skipped, which makes the flip order a random permutation of 0..3.
        do
        {
            int first = rand.nextInt(4);
            if (seq[first] == -1)
            {
                seq[first] = 0;
                float centerX = bottleLayouts[first].getWidth()/2.0f;
    			float centerY = bottleLayouts[first].getHeight()/2.0f;
    			//创建一个需要3D旋转的动画效果。
    			final Flip3DAnimation rotation = new Flip3DAnimation(0, 180, centerX, centerY, true);
    			rotation.setDuration(900);//设定动画时间
    			rotation.setFillAfter(true);//动画完成之后效果保持
    			rotation.setInterpolator(new AccelerateInterpolator());
    			rotation.setAnimationListener(new FtFlipAnimationListener(this,first, (byte) 0));
    			bottleLayouts[first].startAnimation(rotation);

            }
            endflag = true;
            for (int i=0;i<4;i++)
            {
                if (seq[i] == -1)
                {
                    endflag = false; break;
                }
            }
            
        } while (!endflag);
        //随机显示瓶子的金豆数
        for (int i=0;i<4;i++)
        {
            Random rand2 = new Random();
        	int val=0;
            // nextInt needs a positive bound, so when nothing remains val stays 0.
            if(earnedCount>revealed)
            {
            	val = rand2.nextInt(earnedCount - revealed);
            }
        	if (i == 3) 
        	{
                val = earnedCount - revealed;
        	}
            revealed += val;
        	// The int overload takes 0..255, so 150 makes every bottle image about 59% opaque.
        	bottleViews[i].setAlpha(150);
            if (val <= 0)
            {
            	bottleLabels[i].setText("谢谢参与");
            	bottleCounts[i] = 0;
            } else{
                bottleLabels[i].setText(val+"枚快乐豆");
                bottleCounts[i] = val;
            }
        }
        handler.sendEmptyMessageDelayed(0, 10);
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared called");
        Log.v(TAG, "startVideoPlayback");
        // Uses the size from resetVideoSize, 400x300, rather than the stream's own dimensions.
        surfaceHolder.setFixedSize(videoWidth, videoHeight); 
        // Without a network connection the prepared player is left idle until onPause or onDestroy
        // releases it.
        if(AppUtils.isNetworkAvailable(getActivity()))
        	mediaPlayer.start(); 
    
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion called");
        surfaceView.startAnimation(new FadeOutAnimation());
        // Fades the surface out and posts message 3 five seconds later; onPause removes it if the
        // fragment pauses first.
        handler.sendEmptyMessageDelayed(3, 1000*5);//5 seconds
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      Log.d(TAG, "surfaceCreated called"); 
      
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { 
      Log.d(TAG, "surfaceChanged called"); 

    } 
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) { 
      Log.d(TAG, "surfaceDestroyed called"); 
    } 
}
