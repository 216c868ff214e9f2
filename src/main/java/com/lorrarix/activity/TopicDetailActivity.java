/*
 * Shows one topic, passed in as the serializable "topic" extra, as a detail screen. A list header
 * shows the author, the text with linked mentions and hashtags, an optional image, optional audio
 * and the like, comment and repost counts, and, when the topic reposts another one, a nested block
 * for that original. The list below switches between comments and reposts, which background tasks
 * load for topicId. A single click handler, dispatching on view id, drives reposting, commenting,
 * deletion, the share sheet for QQ and WeChat, and the WeChat update prompt. Post-result receivers
 * are registered lazily on the first compose action and unregistered in onDestroy, while audio
 * state shared with a play thread is torn down in onPause and onStop.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.ui.CommentAdapter;
import com.lorrarix.ui.TopicAdapter;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqLoginManager;
import com.lorrarix.bean.Topic;
import com.lorrarix.bean.User;
import com.lorrarix.util.AppUtils;
import com.lorrarix.util.ToastUtils;
import com.lorrarix.widget.XListView;
import com.lorrarix.widget.XListViewListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.ImageLoader;
import com.welrozo.image.BitmapRequest;
import com.welrozo.image.ImageResult2;
import com.welrozo.widget.FixedRespectImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener, long-click listener and XListView listener, so the views wired
 * in onCreate and in the dialogs all send their events back to this instance.
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, XListViewListener {

	/**
	 * Bottom share sheet, rebuilt on each tap of the more-actions button; onClick cancels it first
	 * on any click while it is showing.
	 */
	private Dialog actionDialog;
    /**
     * Prompt shown when WeChat is missing or too old; its clickto and cancel buttons come back
     * through onClick.
     */
    private Dialog wechatUpdateDialog;

    /**
     * The comment and repost counters double as list tabs: the tab whose list is shown gets the
     * ash colour and the other one gets brinjal.
     */
    TextView commentView;
	TextView repostView;
	private ImageView arrowIcon;
    TextView favoriteView;
	
	/**
	 * Backing lists for the two adapters built in onCreate; the load tasks started from this class
	 * are the ones that fill them.
	 */
	List commentList = new ArrayList();
	List repostList = new ArrayList();
	CommentAdapter commentAdapter;
	TopicAdapter repostAdapter;
	int[] badgeIconIds = new int[]{ R.drawable.viplevel1icon, R.drawable.viplevel2icon, R.drawable.viplevel3icon, R.drawable.talenticon};
    private final int pageSize = 50;
    
	/**
	 * Comment page counter: onRefresh resets it to 1 and onLoadMore increments it before each
	 * comment load starts.
	 */
	int page = 1;
	boolean loading = false;
	
	XListView listView;

    /**
     * Built as "nickname : content" only when the topic has an author, and otherwise left null;
     * used as the text and description of WeChat shares.
     */
    private String shareText;

    /**
     * Comes from the "topic_name" extra; when it is non-null it becomes the WeChat message title,
     * otherwise a fixed default title is used.
     */
    private String topicName;
	
	/**
	 * Loads the bitmap through BitmapRequest on the calling thread and scales it to a fixed 120x90
	 * with filtering, whatever its aspect ratio; a failure here propagates into the share branch's
	 * try block, which logs it and sends nothing.
	 */
	private Bitmap toCompressedBitmap(String url) {
		ImageResult2 br = new BitmapRequest(getServices()).load(url);
		Bitmap bm = br.getBitmap();
		Bitmap bmpcp = Bitmap.createScaledBitmap(bm, 120, 90, true);
		return bmpcp;
	}
	
	/**
	 * Encodes as PNG, a lossless format, so the quality value of 100 has no effect. The source
	 * bitmap is recycled here, so callers must not use it again after this call.
	 */
	private static byte[] toPngBytes(Bitmap src) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, baos);
        src.recycle();
        
        byte[] rs = baos.toByteArray();
        // Closing a ByteArrayOutputStream releases nothing; the bytes are already copied out
        // above.
        try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return rs;
	}
	
	/**
	 * Appends the current millisecond clock to the prefix, so "img" at 12345 ms gives "img12345"
	 * and a null prefix gives the digits alone. The text-share branches pass the literal string
	 * "null", which gives "null12345".
	 */
	private static String createMessageId(String imgType) {
		return imgType == null ? String.valueOf(System.currentTimeMillis()) : imgType + System.currentTimeMillis(); 
	}
	
	/**
	 * Set from the intent in onCreate and dereferenced there and in onClick without a null check,
	 * so the "topic" extra is required.
	 */
	Topic topic;
	/**
	 * Returns 1/PR for a topic that has an image URL and 0 otherwise. A PR of 1.5 gives about
	 * 0.667, a missing PR falls back to 1.3333334 and gives 0.75, and a parsed PR of exactly 0
	 * also falls back to avoid dividing by zero.
	 */
	private static float getRatio(Topic topic) {
		return (topic != null && topic.getOriginalImageUrl() != null ? 1f / (getPRObject(topic) == 0f ? 1.3333334f : getPRObject(topic)) : 0f); 
	}
	
	/**
	 * Appending "" turns whatever object the meta map holds into text before parsing, so a number
	 * 1.5 and a string "1.5" both parse to 1.5; unparseable text keeps the 1.3333334 default.
	 */
	private static float getPRObject(Topic s){
		float PR = 1.3333334f;
		if ((s.getMeta() != null) && (s.getMeta().get("PR") != null)) {
			try {
				PR = Float.parseFloat(s.getMeta().get("PR") + "");
			}
			catch (NumberFormatException ex) {}
		}
		return PR;
	}
	
	/**
	 * Both receivers stay null until the first compose action. The null checks below keep repeated
	 * taps, and the fact that both buttons register the status receiver, from registering twice,
	 * and onDestroy unregisters only the ones that were created.
	 */
	private BroadcastReceiver statusPostedReceiver;
    private BroadcastReceiver commentPostedReceiver;
	final void registerStatusReceiver() {
		if (statusPostedReceiver == null) {
			statusPostedReceiver = new MoneyRefreshReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.lorrarix.broadcast.statusposted");
			registerReceiver(statusPostedReceiver, filter);
		}
	}

    /**
     * Registered only from the comment button, in addition to the status receiver.
     */
    final void registerCommentReceiver() {
        if (commentPostedReceiver == null) {
            commentPostedReceiver = new MoneyNotifyReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lorrarix.broadcast.commentposted");
            registerReceiver(commentPostedReceiver, filter);
        }
    }

	@Override
	public final void onRefresh() {
		// Starts again from the first page of comments for this topic.
		page = 1;
		new LoadCommentsTask2(this, (byte) 0).execute(new Integer[] {topicId});
	}
		
	@Override
	public final void onLoadMore() {
		// Advances the page before the load starts, so the task runs after the counter has moved
		// on.
		page++;
		new LoadCommentsTask2(this, (byte) 0).execute(new Integer[] {topicId});
	}
	
	@Override
	public void onClick(View v) {
		// Closes the share sheet first, so choosing a share target or any other control dismisses
		// it before that control's action runs.
		if ((this.actionDialog != null) && (this.actionDialog.isShowing())) {
			this.actionDialog.cancel();
		}
		
		switch (v.getId()) {
		case R.id.loginbutton:
			// Shows the repost count plus one before the composer even opens; the topic's stored
			// count is left unchanged, so repeated taps keep showing the same number.
			if (TokenStore.getInstance(this).isLoggedIn()) {
				int repostCount = topic.getRepostCount() + 1;
				repostView.setText("转发:" + repostCount);
				registerStatusReceiver();
				Intent i = new Intent(this, PostMsgActivity.class);
				// When this topic reposts another one, the new repost targets that original
				// instead of this topic.
				i.putExtra("StatusId.extra", repostedTopic != null ? repostedTopic.getId() : topicId);
				i.putExtra("programid", programId);
				i.putExtra("postType", "Repost");
				if (repostedTopic != null) {
					repostId = repostedTopic.getId();
					// Prefills the editor with the "//@nickname:content" chain of the reposted
					// topic, or its content alone when it has no author.
					i.putExtra("def_topicname", (this.repostedTopic.getUser() == null ? "" : "//@" + this.repostedTopic.getUser().getNickname() + ":") + this.repostedTopic.getContent());
				}
				startActivity(i);
			}	
			else {
				startActivity(new Intent(this, LogonActivity.class));
			}	
			break;
		case R.id.commentbutton:
			if (TokenStore.getInstance(this).isLoggedIn()) {
				// Same display-only increment as the repost count: the topic object itself is not
				// updated.
				int commentCount = topic.getCommentsCount() + 1;
				commentView.setText("评论:" + commentCount);
				registerStatusReceiver();
                registerCommentReceiver();
				Intent i = new Intent(this, PostMsgActivity.class);
				i.putExtra("StatusId.extra", topicId);
				i.putExtra("programid", programId);
				i.putExtra("postType", "PostComment");
				startActivity(i);
			}
			else {
				startActivity(new Intent(this, LogonActivity.class));
			}
			break;
		case R.id.moreactionsbutton: {
			// Builds a fresh sheet each time, pinned to the bottom at full width. Qzone, Weibo and
			// copy are hidden, and QQ is hidden unless a QQ open id is stored.
			this.actionDialog = new Dialog(this, R.style.MyDialog);
			Window window = actionDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			View view = getLayoutInflater().inflate(R.layout.action_dialog, null);
			view.findViewById(R.id.qq).setOnClickListener(this);
            view.findViewById(R.id.moment).setOnClickListener(this);
            view.findViewById(R.id.wechat).setOnClickListener(this);
            view.findViewById(R.id.cancel).setOnClickListener(this);
            view.findViewById(R.id.qzone).setVisibility(View.GONE);
			view.findViewById(R.id.weibo).setVisibility(View.GONE);
            view.findViewById(R.id.copy).setVisibility(View.GONE);
			if(TokenStore.getInstance(this).getQqOpenId() == null){
				view.findViewById(R.id.qq).setVisibility(View.GONE);
			}
			actionDialog.setContentView(view);
			
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
			actionDialog.show();
			break;
		}
		case R.id.deletebutton:
			// This button is only visible and wired in onCreate when the signed-in user is the
			// topic's author.
			DeleteTopicTask task = new DeleteTopicTask(this, (byte) 0);
			task.execute(new Topic[] {topic});
			break;
		case R.id.comments:
			// Switching to the comments tab needs a login. It swaps in the comment adapter and its
			// item listener, then reloads comments without resetting page.
			if(!TokenStore.getInstance(this).isLoggedIn()){
				startActivity(new Intent(this, LogonActivity.class));
			}else{
				listView.setAdapter(commentAdapter);
				repostView.setTextColor(getResources().getColor(R.color.brinjal));
				commentView.setTextColor(getResources().getColor(R.color.ash));
				listView.setOnItemClickListener(new CommentItemClickListener2(this));
				new LoadCommentsTask2(this, (byte) 0).execute(new Integer[] {topicId});
			}
			break;
		case R.id.reposting:
			// Same tab switch for reposts: a login check, then the repost adapter, the repost item
			// listener and a repost load.
			if(!TokenStore.getInstance(this).isLoggedIn()){
				startActivity(new Intent(this, LogonActivity.class));
			}else{
				listView.setAdapter(repostAdapter);
				repostView.setTextColor(getResources().getColor(R.color.ash));
				commentView.setTextColor(getResources().getColor(R.color.brinjal));
				listView.setOnItemClickListener(new RepostItemClickListener(this));
				new LoadRepostsTask(this, (byte) 0).execute(new Integer[] {topicId});
			}
			break;
		case R.id.comment://打开被转发的原帖详情
		// These two counters sit in the nested reposted block and are wired only when
		// repostedTopic exists; either one opens a new detail screen for the original topic.
		case R.id.reposting2:
			Intent intent = new Intent(this, TopicDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle b = new Bundle();
			b.putSerializable("topic", repostedTopic);
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.qq:
			TokenStore store =TokenStore.getInstance(this);
			// Share bundle for QQ, using the topic's own image and text. It is sent only when a QQ
			// open id is stored, which also decides whether the QQ button shows at all.
			Bundle params = new Bundle();
			   params.putString("title", "摇乐摇");
			   params.putString("imageUrl", topic.getOriginalImageUrl());
			   params.putString("targetUrl", "http://app.example/download?utm_medium=qq&utm_source=btv1&utm_campaign=v2");
			   params.putString("summary", topic.getContent());
			   params.putString("site", "http://app.example/download?utm_medium=qq&utm_source=btv1&utm_campaign=v2");
			   params.putString("appName", "摇乐摇");
			   if(store.getQqOpenId() != null){
				   new QqLoginManager(this).shareToQq(params);
			   }
			break;
		case R.id.wechat:
            // Chat share, scene 0 in the WeChat SDK. It sends an image message when imageUrl is
            // set and a text message otherwise. If registerApp returns false, nothing is sent and
            // no message is shown.
            final IWXAPI api = WXAPIFactory.createWXAPI(this, AppUtils.appId);
            if (api.isWXAppInstalled()) {
                if (api.registerApp(AppUtils.appId)) {
                    try {
                        // imageUrl holds the reposted topic's image when there is one (see
                        // onCreate), so a repost shares the original's picture, or shares as text
                        // if the original has none.
                        if (imageUrl != null) {
                            WXImageObject imgObj = new WXImageObject();
                            imgObj.imageUrl = imageUrl;
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            msg.description = shareText;
                            if(topicName != null){
                                msg.title = topicName;
                            }else{
                                msg.title = "摇乐摇分享";
                            }

                            // The 120x90 PNG thumbnail goes into thumbData, while the full image
                            // is referenced by URL in the image object.
                            Bitmap bmp = toCompressedBitmap(imageUrl);
                            byte[] thumb = toPngBytes(bmp);
                            msg.thumbData = thumb;

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = createMessageId("img");
                            req.message = msg;
                            req.scene = 0;
                            api.sendReq(req);
                        }else{
                            WXTextObject text = new WXTextObject();
                            text.text = shareText;

                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = text;
                            msg.description = shareText;
                            if(topicName != null){
                                msg.title = topicName;
                            }else{
                                msg.title = "摇乐摇分享";
                            }
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = createMessageId("null");
                            req.message = msg;
                            api.sendReq(req);
                        }
                        if ((this.actionDialog != null) && (this.actionDialog.isShowing()))
                            this.actionDialog.cancel();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }else{
                ToastUtils.show(this, "您的微信客户端版本太低，请更新客户端！");
                if ((this.actionDialog != null) && (this.actionDialog.isShowing()))
					this.actionDialog.cancel();
                wechatUpdateDialog = new Dialog(this, R.style.MyDialog);
                Window window = wechatUpdateDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                View view1 = getLayoutInflater().inflate(R.layout.wechat_update_dialog, null);
                view1.findViewById(R.id.clickto).setOnClickListener(this);
                view1.findViewById(R.id.cancel).setOnClickListener(this);
                wechatUpdateDialog.setContentView(view1);
                wechatUpdateDialog.show();

            }
            break;
        case R.id.moment:
            // Moments share, scene 1. There are three outcomes: WeChat missing shows only the
            // update prompt; an SDK support level below the threshold shows the toast and the
            // prompt; otherwise the topic is sent as an image or as text, following the same
            // imageUrl rule as the chat share.
            final IWXAPI api2 = WXAPIFactory.createWXAPI(this, AppUtils.appId);
            if(api2.isWXAppInstalled()){
                // 朋友圈分享所需的最低微信 API 版本
                if(api2.getWXAppSupportAPI() >= 553779201){
                    if (api2.registerApp(AppUtils.appId)){
                        try {
                            if (imageUrl != null) {
                                WXImageObject imgObj = new WXImageObject();
                                imgObj.imageUrl = imageUrl;
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imgObj;
                                msg.description = shareText;
                                WXWebpageObject webpageObject = new WXWebpageObject();
                                webpageObject.webpageUrl = "http://app.example";
                                if(topicName != null){
                                    msg.title = topicName;
                                }else{
                                    msg.title = "摇乐摇分享";
                                }
                                Bitmap bmp = toCompressedBitmap(imageUrl);
                                byte[] thumb = toPngBytes(bmp);
                                msg.thumbData = thumb;

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = createMessageId("img");
                                req.message = msg;
                                req.scene = 1;
                                api2.sendReq(req);
                            }else{
                                WXTextObject text = new WXTextObject();
                                text.text = shareText;
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = text;
                                msg.description = shareText;
                                if(topicName != null){
                                    msg.title = topicName;
                                }else{
                                    msg.title = "摇乐摇分享";
                                }
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = createMessageId("null");
                                req.message = msg;
                                req.scene = 1;
                                api2.sendReq(req);
                            }
                            if ((this.actionDialog != null) && (this.actionDialog.isShowing()))
                                this.actionDialog.cancel();
                        }catch (Exception e2){
                            e2.printStackTrace();
                        }
                    }
                }else{
                        ToastUtils.show(this, "您的微信客户端版本太低，请更新客户端！");
                        if ((this.actionDialog != null) && (this.actionDialog.isShowing()))
                            this.actionDialog.cancel();
                        wechatUpdateDialog = new Dialog(this, R.style.MyDialog);
                        Window window = wechatUpdateDialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        View view1 = getLayoutInflater().inflate(R.layout.wechat_update_dialog, null);
                        view1.findViewById(R.id.clickto).setOnClickListener(this);
                        view1.findViewById(R.id.cancel).setOnClickListener(this);
                        wechatUpdateDialog.setContentView(view1);
                        wechatUpdateDialog.show();
                }
            }else{
                if ((this.actionDialog != null) && (this.actionDialog.isShowing()))
					this.actionDialog.cancel();
                wechatUpdateDialog = new Dialog(this, R.style.MyDialog);
                Window window = wechatUpdateDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                View view1 = getLayoutInflater().inflate(R.layout.wechat_update_dialog, null);
                view1.findViewById(R.id.clickto).setOnClickListener(this);
                view1.findViewById(R.id.cancel).setOnClickListener(this);
                wechatUpdateDialog.setContentView(view1);
                wechatUpdateDialog.show();
            }
            break;
        case R.id.clickto:
            // Opens the WeChat site in a browser only while the update prompt is showing, closing
            // the prompt first.
            if ((this.wechatUpdateDialog != null) && (this.wechatUpdateDialog.isShowing())) {
				this.wechatUpdateDialog.cancel();
				Uri uri = Uri.parse("http://weixin.qq.com");
				startActivity(new Intent("android.intent.action.VIEW", uri));
			}
			break;
        // Shared id with the share sheet's cancel button: the sheet was already closed at the top
        // of onClick, and this also closes the update prompt if it is showing.
        case R.id.cancel:
			if ((this.wechatUpdateDialog != null) && (this.wechatUpdateDialog.isShowing())) {
				this.wechatUpdateDialog.cancel();
			}
			break;
		}
	}

	/**
	 * Starts as the topic's image URL and is replaced by the reposted topic's image URL, which may
	 * be null, when a reposted topic exists; it decides between an image share and a text share.
	 */
	String imageUrl;
	private TextView timeView;
	private ImageView avatarView;
	private ImageView levelBadge;
	private ImageView originalBadge;
	View headerView;
	int repostId;
	int commentId;
	int topicId;
	
	Topic repostedTopic;
	private FixedRespectImageView pictureView;
	TextView userNameView;
	ImageView verifiedIcon;
	int programId;
	TextView contentView;
	Button playButton;
	Button repostPlayButton;
	

	/**
	 * One set of playback state shared by the topic's audio and the reposted topic's audio. If
	 * both carry audio, the reposted setup in onCreate runs later and replaces these fields.
	 */
	Handler playbackHandler;
	boolean playbackStopped;
	int playPosition;
	Thread playThread;
	MediaPlayer mediaPlayer;
	// The play thread waits on mediaPrepared and paused, which the main thread sets.
	volatile boolean mediaPrepared;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);

        // Created first because onPause removes messages 0, 1 and 2 from this handler.
        uiHandler = new TopicDetailHandler3(this);
        topic = (Topic) getIntent().getSerializableExtra("topic");
        topicName = getIntent().getStringExtra("topic_name");
		programId = getIntent().getIntExtra("programid", -1);
		
		this.bindBackButton();
		this.setTitleText("详情");
        this.setRightIcon(R.drawable.screenshot, new ScreenshotClickListener(this));
		
		findViewById(R.id.loginbutton).setOnClickListener(this);
		findViewById(R.id.commentbutton).setOnClickListener(this);
		findViewById(R.id.moreactionsbutton).setOnClickListener(this);
		// Delete is offered only when the topic's author equals the signed-in user.
		if((topic.getUser() != null) && (topic.getUser().equals(YLYApplication.currentUser))){
			findViewById(R.id.deletebutton).setVisibility(View.VISIBLE);
			findViewById(R.id.deletebutton).setOnClickListener(this);
		}else{
			findViewById(R.id.deletebutton).setVisibility(View.GONE);
		}
		
		commentAdapter = new CommentAdapter(commentList, this);
		repostAdapter = new TopicAdapter(repostList, this);
		
		listView = (XListView) this.findViewById(R.id.list);
		// Pull-refresh and load-more start disabled.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);

		// Inflated without a parent because it is added to the list as a header view further down.
		headerView = getLayoutInflater().inflate(R.layout.topic_detail_header, null);
		contentView = (TextView) headerView.findViewById(R.id.content);
		contentView.setLongClickable(true);
		contentView.setOnLongClickListener(this);
		playButton = (Button) headerView.findViewById(R.id.playbutton);
		userNameView = (TextView) headerView.findViewById(R.id.username);
		verifiedIcon = (ImageView) headerView.findViewById(R.id.verifiedIcon);
		timeView = (TextView) headerView.findViewById(R.id.time);
		commentView = (TextView) headerView.findViewById(R.id.comments);
		repostView = (TextView) headerView.findViewById(R.id.reposting);
		favoriteView = (TextView) headerView.findViewById(R.id.favorites);
		pictureView = (FixedRespectImageView) headerView.findViewById(R.id.pic);
		avatarView = (ImageView) headerView.findViewById(R.id.avatar);
		levelBadge = (ImageView) headerView.findViewById(R.id.levelicon);
		originalBadge = (ImageView) headerView.findViewById(R.id.originalicon);
		
		arrowIcon = (ImageView) headerView.findViewById(R.id.arrowicon);
		arrowIcon.setImageResource(R.drawable.arrow_toparrow);

		timeView.setText(AppUtils.formatDate(topic.getCreated()));
		if (topic != null) {
            topicId = topic.getId();
            repostView.setText("转发:" + topic.getRepostCount());
            repostView.setOnClickListener(this);
            repostView.setTextColor(getResources().getColor(R.color.brinjal));
            commentView.setText("评论:" + topic.getCommentsCount());
            commentView.setTextColor(getResources().getColor(R.color.ash));
            commentView.setOnClickListener(this);
            // The like count is shown without a label, and its icon reflects whether the current
            // user has liked the topic.
            favoriteView.setText("" + topic.getLikeCount());
            Drawable drawable;
            if(topic.isLiked()){
                drawable = getResources().getDrawable(R.drawable.story_icon_unlike1);
            }else{
                drawable = getResources().getDrawable(R.drawable.icon_like_small);
            }
            // setCompoundDrawables uses the drawable's bounds as they are, so they must be set
            // here or the icon would draw with empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favoriteView.setCompoundDrawables(drawable, null, null, null);
            favoriteView.setOnClickListener(new LikeClickListener(this));

            repostedTopic = topic.getRepostToStatus();

            final String url = topic.getOriginalImageUrl();
            imageUrl = topic.getOriginalImageUrl();

            ImageLoader loader = getServices();
            // With no image, the picture view is hidden and the screenshot icon in the title bar
            // is removed.
            if (!TextUtils.isEmpty(url)) {
                pictureView.setRespect(getRatio(topic));
                loader.displayImage(url, pictureView);
                pictureView.setOnClickListener(new ImageClickListener(this, url));
            } else {
                pictureView.setVisibility(View.GONE);
                setRightIcon(0, null);
            }
            String content = topic.getContent();

            User user = topic.getUser();

            String photoUrl = "";
            if (user != null) {
                avatarView.setOnClickListener(new UserClickListener(this, user));
                // Each badge is shown or hidden from a topic flag, and only when the topic has an
                // author.
                if(topic.isViewed()){
                    levelBadge.setVisibility(View.VISIBLE);
                }else{
                    levelBadge.setVisibility(View.GONE);
                }

                if(topic.isDigest()){
                    originalBadge.setVisibility(View.VISIBLE);
                }else{
                    originalBadge.setVisibility(View.GONE);
                }
                // Audio setup: a fresh player and flags, and a play thread that is created here
                // but not started; the play button's listener takes over from there.
                if((topic.getAudioUrl() != null) && (topic.getAudioUrl().length() > 0)){
                    playButton.setVisibility(View.VISIBLE);
                    mediaPlayer = new MediaPlayer();
                    playbackStopped = false;
                    playbackHandler = new TopicDetailHandler2(this);
                    mediaPrepared = false;
                    paused = false;
                    playThread = new Thread(new VoicePlayRunnable(this));
                    playPosition = 0;
                    playButton.setOnClickListener(new VoiceToggleListener(this));
                }

                shareText = user.getNickname() + " : " + topic.getContent();

                if (user.getProfile() != null) {
                    photoUrl = user.getProfile().getPhotoUrl();
                }

                // The signed-in user's own name is replaced by a fixed self label.
                if ((user == null) || (!user.equals(YLYApplication.currentUser)))
                    userNameView.setText(user.getNickname());
                else {
                    userNameView.setText("我");
                }

                if (!user.isVerified())
                    verifiedIcon.setVisibility(View.GONE);
                else{
                    verifiedIcon.setVisibility(View.VISIBLE);
                }

                contentView.setText(content);
                // Automatic link detection is turned off, so only the two pattern links added
                // below are applied.
                contentView.setAutoLinkMask(0);
                Pattern mentionsPattern = Pattern.compile("@(\\w+)");
                String mentionsScheme = String.format("%s/?%s=", new Object[] { "devdiv://his_profile", "id" });
                Linkify.addLinks(contentView, mentionsPattern, mentionsScheme, null, new LinkTransformFilter(this));
                // The reluctant \w+? stops at the first closing #, so "#a# and #b#" gives two
                // links; text with spaces between the hashes does not match.
                Pattern pattern = Pattern.compile("#(\\w+?)#");
                String scheme = String.format("%s/?%s=", new Object[] { "devdiv://topic_timeline", "id" });
                Linkify.addLinks(contentView, pattern, scheme, null, new TopicLinkTransformFilter(this));
                // Shows a placeholder avatar first, replaced only when a non-empty photo URL
                // exists.
                avatarView.setImageResource(R.drawable.avatar_small_flag);
                if (!TextUtils.isEmpty(photoUrl)) {
                    loader.displayImage(photoUrl, avatarView);
                }
            }
            // Comments load up front only when the count is positive, so an uncommented topic
            // starts with an empty list.
            if (topic.getCommentsCount() > 0)
                new LoadCommentsTask2(this, (byte) 0).execute(new Integer[] {topicId});
        }

        repostedTopic = topic.getRepostToStatus();

		RelativeLayout relativelayout = (RelativeLayout) headerView.findViewById(R.id.repostlayout);
		TextView commentContentView = (TextView) headerView.findViewById(R.id.repostcontent);
		commentContentView.setOnLongClickListener(this);
		// The nested block is filled only for a repost and hidden otherwise.
		if (repostedTopic != null) {
            imageUrl = repostedTopic.getOriginalImageUrl();
            relativelayout.setVisibility(View.VISIBLE);
            TextView commentView = (TextView)headerView.findViewById(R.id.comment);
            TextView commentView2 = (TextView)headerView.findViewById(R.id.reposting2);
            FixedRespectImageView imageView2 = (FixedRespectImageView)headerView.findViewById(R.id.pic2);
            commentView2.setText("转发:" + repostedTopic.getRepostCount());
            commentView2.setClickable(true);
            commentView2.setOnClickListener(this);
            commentView.setText("评论:" + repostedTopic.getCommentsCount());
            commentView.setClickable(true);
            commentView.setOnClickListener(this);
            String url2 = repostedTopic.getOriginalImageUrl();

            ImageLoader loader2 = getServices();
            // The original's image is hidden when it has been deleted, even if a URL remains.
            if ((!TextUtils.isEmpty(url2)) && (!repostedTopic.isDeleted())) {
                imageView2.setRespect(getRatio(repostedTopic));
                loader2.displayImage(url2, imageView2);
            } else {
                imageView2.setVisibility(View.GONE);
                setRightIcon(0, null);
            }
            // From here on pictureView refers to the reposted image view.
            pictureView = imageView2;
            imageView2.setOnClickListener(new ImagePreviewClickListener(this, url2));
			repostPlayButton = (Button) headerView.findViewById(R.id.repostplaybutton);
			// Same audio setup as above but for the original's audio, with its own handler,
			// runnable and play button listener.
			if((repostedTopic.getAudioUrl() != null) &&(repostedTopic.getAudioUrl().length() > 0)){
				repostPlayButton.setVisibility(View.VISIBLE);
				mediaPlayer = new MediaPlayer();
				playbackStopped = false;
				playbackHandler = new TopicDetailHandler(this);
				mediaPrepared = false;
				paused = false;
				playThread = new Thread(new MediaPlayerStarter(this));
				playPosition = 0;
				repostPlayButton.setOnClickListener(new PlayPauseClickListener(this));
			}
			User user = repostedTopic.getUser();
			// A deleted original shows a fixed notice in place of its text.
			if(repostedTopic.isDeleted()){
				commentContentView.setText("该帖子已被原作者删除");
			}
			else if ((user == null) || (!user.equals(YLYApplication.currentUser)))
				commentContentView.setText((user == null ? "" : "@" + user.getNickname() + " : ") + repostedTopic.getContent());
			else {
				commentContentView.setText("@我 : "+ repostedTopic.getContent());
			}
			commentContentView.setAutoLinkMask(0);
			
			Pattern mentionsPattern2 = Pattern.compile("@(\\w+)");
			String mentionsScheme2 = String.format("%s/?%s=", new Object[] { "devdiv://his_profile", "id" });
			Linkify.addLinks(commentContentView, mentionsPattern2, mentionsScheme2, null, new TopicLinkFilter(this));

			// Unlike the pattern for the topic's own text, [^#]* accepts spaces and punctuation
			// between the hashes, and even an empty "##".
			Pattern pattern2 = Pattern.compile("#([^#]*)#");
			String scheme2 = String.format("%s/?%s=", new Object[] { "devdiv://topic_timeline","id" });
			Linkify.addLinks(commentContentView, pattern2, scheme2, null, new TopicLinkFilterAlt(this));
		} else {
			relativelayout.setVisibility(View.GONE);
		}
		
		// On older platform versions ListView accepts header views only before setAdapter, so the
		// header is added first.
		listView.addHeaderView(headerView);
		listView.setAdapter(commentAdapter);
		listView.setHeaderView(headerView);
		listView.setOnItemClickListener(new CommentReplyItemClickListener(this));
		
		// Requests fresh detail data for the topic after the header has been built from the
		// intent's copy.
		new TopicDetailLoadTask(this, (byte) 0).execute(new Integer[] {topic.getId()});
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only receivers that a compose action actually registered are unregistered.
        if (statusPostedReceiver != null)
            unregisterReceiver(statusPostedReceiver);
        if(commentPostedReceiver != null)
            unregisterReceiver(commentPostedReceiver);
    }

    Handler uiHandler;
	@Override
	public boolean onLongClick(View v) {
		// The cast holds because this listener is set only on the two content text views;
		// returning true consumes the long press.
		AppUtils.copyToClipboard(this, ((TextView)v).getText());
		ToastUtils.show(this, "文本已复制到剪贴板");
		return true;
	}
	
	/**
	 * Volatile, like mediaPrepared, because the play thread reads it while the main thread writes
	 * it.
	 */
	volatile boolean paused;
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
		// Both flags are raised before the player is released, so a play thread that checks them
		// stops before touching the released player.
		playbackStopped = true;
		paused = true;
		if(mediaPlayer != null){
			mediaPlayer.release();
		}
		// Drops pending messages 0 to 2 so no update runs against a paused screen.
		uiHandler.removeMessages(0);
		uiHandler.removeMessages(1);
		uiHandler.removeMessages(2);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Repeats the pause teardown: the flags are raised and the player released, if one was
		// ever created.
		playbackStopped = true;
		paused = true;
		if(mediaPlayer != null){
			mediaPlayer.release();
		}
	}
}
