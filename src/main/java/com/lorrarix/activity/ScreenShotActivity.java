/*
 * Shows captured screen images as a strip of nine thumbnail slots above one enlarged image, and
 * lets the user post the selected image or save a bitmap to the gallery. onCreate reads the
 * channel, topic and URLs from the intent and builds the views. If URLs were passed, it fills the
 * parallel thumbnail and full-image lists and calls hasHeaderBar; otherwise a task fetches them.
 * hasHeaderBar loads the thumbnails, and then loadCurrentImage loads the enlarged image for
 * selectedIndex. Posting requires login and hands the selected URLs and topic data to
 * PostMsgActivity.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.CaptureImageReference;
import com.lorrarix.api.TokenStore;
import com.lorrarix.helper.BottleHelper;
import com.lorrarix.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.BitmapUtils;
import com.welrozo.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScreenShotActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout headerLayout;
    String shotUrl;
    TokenStore tokenStore;
    String shotPath;
    BroadcastReceiver loginReceiver;
    BroadcastReceiver postedReceiver;
    /**
     * Raw list from the urlsList extra; onCreate turns each entry into one thumbnail URL and one
     * watermark URL.
     */
    private List urlsList;
    private ImageLoader imageLoader;
    private LinearLayout thumbContainer;
    private Handler handler;
    private BottleHelper bottleHelper;
    int channelId;
    private int programId;
    ImageView resultImage;
    ProgressBar progressBar;
    TextView tipText;
    private String topicName;
    private HorizontalScrollView thumbScroll;
    private int scrollOffset;
    ImageView loadingImage;
    ImageView placeholderImage;
    private RelativeLayout postButton;
    String captureUrl;
    private String defaultTopicName;
    ImageView backButton;
    /**
     * thumbnailUrls and imageUrls are filled in step, so index i in both lists is the same
     * capture; onClick reads both at selectedIndex.
     */
    List thumbnailUrls = new ArrayList();
    List imageUrls = new ArrayList();
    List<RelativeLayout> thumbViews = new ArrayList<RelativeLayout>();
    boolean active = true;
    int selectedIndex = 0;
    boolean tipEnabled = true;
    private final int thumbCount = 9;
    /**
     * saveScreenshot writes this bitmap; while it is null that method only shows an error toast.
     */
    Bitmap screenshotBitmap = null;

    /**
     * Must run after setContentView and before hasHeaderBar, which uses the strip, the slots and
     * loadingImage.
     */
    private final void initViews() {
        findViewById(R.id.rl_main).setBackgroundDrawable(
                new BitmapDrawable(BitmapUtils.decodeResource(getResources(), R.drawable.bg)));
        this.headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(new BannerClickListener2(this));
        setTitleText(this.topicName);
        bindBackButton();
        setRightIcon(R.drawable.top_retry, new ScreenShotRetakeListener(this));
        this.postButton = (RelativeLayout) findViewById(R.id.btn_post);
        this.postButton.setOnClickListener(this);
        this.loadingImage = (ImageView) findViewById(R.id.screenshot_load_image);
        this.placeholderImage = (ImageView) findViewById(R.id.iv_result_placeholder);
        this.resultImage = (ImageView) findViewById(R.id.result_image);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        @SuppressWarnings("deprecation")
		int width = display.getWidth() - 30;
        this.resultImage.setLayoutParams(new LayoutParams(width, 4*width /3));
        this.progressBar = (ProgressBar) findViewById(R.id.screenshot_progress);
        this.tipText = (TextView) findViewById(R.id.screenshot_text);
        this.thumbScroll = (HorizontalScrollView) findViewById(R.id.screenshot_list);
        this.thumbScroll.setOnTouchListener(new ScreenShotTouchListener(this));
        this.thumbContainer = new LinearLayout(this);
        for (int k = 0; k < 9; k++) {
            RelativeLayout thumbView = (RelativeLayout) getLayoutInflater().inflate(
                    R.layout.screenshot_list_item, null);
            // Slot width is a fifth of the display less the two 3 px margins, so five slots span
            // the screen. On 720 px, thumbWidth = 144 - 6 = 138, height = (int)(138*88/117.0) + 4
            // = 107, and scrollOffset = (int)(138*9/2.0) + 12 = 633. These values are the same on
            // every pass of the loop.
            int thumbWidth = (int) (windowManager.getDefaultDisplay().getWidth()/ 5.0D) - 6;
            this.scrollOffset = (int) (thumbWidth * 9 / 2.0D) + 12;
            LayoutParams thumbParams = new LayoutParams(
                    thumbWidth, (int) (thumbWidth * 88 / 117.0D) + 4);
            thumbParams.leftMargin = 3;
            thumbParams.rightMargin = 3;
            thumbView.setLayoutParams(thumbParams);
            this.thumbViews.add(thumbView);
            this.thumbViews.get(k)
                    .setOnClickListener(new ScreenShotSelectListener(this));
            this.thumbContainer.addView(thumbView);
        }
        // The last slot starts selected, with the selection frame and no foreground overlay. Its
        // index is 8, so while it stays selected, loadCurrentImage and the post button need at
        // least nine full-image URLs.
        if (this.thumbViews.size() > 0) {
            this.thumbViews.get(-1 + this.thumbViews.size())
                    .findViewById(R.id.screen_shot_thumbnail_layout).setBackgroundResource(
                            R.drawable.select_thumb);
            this.thumbViews.get(-1 + this.thumbViews.size())
                    .findViewById(R.id.screen_shot_thumbnail_foreground).setVisibility(View.GONE);
            this.selectedIndex = -1 + this.thumbViews.size();
        }
        this.thumbScroll.addView(this.thumbContainer);
    }

    // Listens for the login broadcast; the receiver is created once and reused
    static void registerLoginReceiver(ScreenShotActivity activity) {
        if (activity.loginReceiver == null) {
            activity.loginReceiver = new GameLaunchReceiver2(activity);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorrarix.login.LOGIN_BROCAST");
        activity.registerReceiver(activity.loginReceiver, filter);
    }

    /**
     * Scrolls the strip to scrollOffset and starts a load for each URL that has a slot. It plays
     * sound 1 once per URL, including any past the ninth, or sound 2 when there are none. Then it
     * hides the loading image and loads the enlarged image.
     */
    public final void hasHeaderBar(){
    	this.thumbScroll.scrollTo(this.scrollOffset, 0);
		if (this.thumbnailUrls.size() == 0) {
			((YLYApplication) getApplication()).playSound(2);
		}
    	for (int i = 0; i < this.thumbnailUrls.size(); i++){
    		if (i < this.thumbViews.size()) {
    			imageLoader.load(new BottleImageCallback(this, (String)this.thumbnailUrls.get(i), i));
    		}
    		((YLYApplication) getApplication()).playSound(1);
    	}
		this.loadingImage.setVisibility(View.GONE);
		loadCurrentImage();
    }

    /**
     * Does nothing when selectedIndex has no URL, for example index 8 with five URLs; otherwise it
     * shows the progress bar while the image loads. A getVisibility result of 0 is View.VISIBLE.
     */
    public final void loadCurrentImage(){
    	if (this.selectedIndex >= this.imageUrls.size()) {
    		return;
    	}
    	this.progressBar.setVisibility(View.VISIBLE);
		imageLoader.load(new ScreenShotProgressCallback(this, (String)this.imageUrls.get(this.selectedIndex)));
		if (this.loadingImage.getVisibility() == 0) {
			this.loadingImage.setVisibility(View.GONE);
		}
    }

    /**
     * The image goes into the media store with a title built from the current time fields and an
     * empty description; any exception is printed and replaced by the failure toast.
     */
    public final void saveScreenshot() {
        if (this.screenshotBitmap != null) {
            try {
                ContentResolver resolver = getContentResolver();
                Time time = new Time();
                time.setToNow();
                MediaStore.Images.Media.insertImage(resolver,
                        this.screenshotBitmap,
                        "摇乐摇截图-" + time.minute + "分"
                                + time.second + "秒-"
                                + time.month + "月"
                                + time.hour + "日"
                                 + ".png", "");
                ToastUtils.show(this, getString(R.string.tip_saved_share_loc, "手机相册"));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showResource(this, R.string.tip_saved_share_fail);
            }
        } else
            ToastUtils.show(this, "处理图片出现异常，请重试...");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            return;
        case R.id.btn_post:
        	// Only the post button acts, and only when there is a non-empty full-image URL at
        	// selectedIndex; otherwise a no-image toast is shown.
        	if (imageUrls.size() > selectedIndex && !TextUtils.isEmpty((String)imageUrls.get(selectedIndex))) {
        		tokenStore.refresh();
                // When logged in, a receiver for the status-posted broadcast is registered
                // (created once and reused). PostMsgActivity then starts with the selected full
                // and preview URLs, the topic names, and the channel and program ids. When logged
                // out, LogonActivity opens instead.
                if (tokenStore.isLoggedIn()) {
                    if (this.postedReceiver == null)
                        this.postedReceiver = new FinishReceiver(this);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.lorrarix.broadcast.statusposted");
                    registerReceiver(this.postedReceiver, filter);
                    Intent intent = new Intent(this, PostMsgActivity.class);
                    intent.putExtra("screenshoturl",
                            (String)this.imageUrls.get(selectedIndex));
                    intent.putExtra("previewscreenshoturl",
                            (String)this.thumbnailUrls.get(selectedIndex));
                    intent.putExtra("topicname", this.topicName);
                    intent.putExtra("channelid", this.channelId);
                    intent.putExtra("def_topicname", this.defaultTopicName);
                    intent.putExtra("programid", this.programId);
                    startActivity(intent);
                    return;
                }
                startActivity(new Intent(this, LogonActivity.class));
                return;
        	}
            ToastUtils.show(this, "没有可用的图片");
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot);
        MobclickAgent.onEvent(this, "ScreenShotActivity");
        TCAgent.onEvent(this, "Count_Banner_Display");
        MobclickAgent.onEvent(this, "Count_Banner_Display");
        this.tokenStore = TokenStore.getInstance(this);
        // channelid and programid default to -1 when the extra is absent.
        this.channelId = getIntent().getIntExtra("channelid", -1);
        this.topicName = getIntent().getStringExtra("topicname");
        this.captureUrl = getIntent().getStringExtra("capture_url");
        this.defaultTopicName = getIntent().getStringExtra("def_topicname");
        this.programId = getIntent().getIntExtra("programid", -1);
        this.urlsList = getIntent().getStringArrayListExtra("urlsList");
        this.handler = new Handler();
        this.bottleHelper = new BottleHelper(this, new ScreenShotCaptureListener(this));
        this.imageLoader = new ImageLoader();
        // The loader and helper are created first, and initViews runs before hasHeaderBar, which
        // needs both the loader and the views.
        initViews();
        // Channel -1 loads no captures. A channel without passed URLs fetches them with
        // CaptureListLoadTask. Otherwise both lists are rebuilt in order, so two URLs give two
        // thumbnail and two watermark URLs, and the strip is filled at once.
        if (this.channelId != -1) {
            if ((this.urlsList == null) || (this.urlsList.size() == 0)) {
                new CaptureListLoadTask(this).execute(new Void[0]);
            } else {
                this.thumbnailUrls.clear();
                this.imageUrls.clear();
                Iterator iterator = this.urlsList.iterator();
                while (iterator.hasNext()) {
                    String url = (String)iterator.next();
                    CaptureImageReference reference = new CaptureImageReference();
                    reference.setUrl(url);
                    this.thumbnailUrls.add(CaptureImageReference.toThumbnailUrl(reference));
                    this.imageUrls.add(reference.getWatermarkUrl());
                }
               hasHeaderBar();
            }
        }
        // Runs whatever the channel or URL state.
        new BulletinLoadTask(this).execute(new Void[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The helper is paused here and resumed in onResume, and active tracks the same state.
        super.onPause();
        MobclickAgent.onPause(this);
        TCAgent.onPause(this);
        if (this.bottleHelper != null)
            this.bottleHelper.pause();
        this.active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        TCAgent.onResume(this);
        if (this.bottleHelper != null)
            this.bottleHelper.resume();
        this.active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.bottleHelper.release();
    }
}
