/*
 * Shows one topic in detail. onCreate reads the Topic and program id from the fragment arguments.
 * onCreateView then builds a list header with the author, text, image, counts, optional audio and,
 * when the topic is a repost, an embedded original, and starts loading tasks bound to this
 * fragment. The comment and repost count views act as tabs that swap the list between a
 * CommentAdapter over statusList and a TopicAdapter over commentList, and onRefresh and onLoadMore
 * set page before starting a comment load. onClick handles the share menu (WeChat session or
 * timeline, QQ), deletion, and repost or comment composing, which registers broadcast receivers
 * that onDestroy unregisters; onPause and onStop raise the stop flags and release the player.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Topic;
import com.lorrarix.bean.User;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqLoginManager;
import com.lorrarix.ui.CommentAdapter;
import com.lorrarix.ui.TopicAdapter;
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
import com.tendcloud.tenddata.TCAgent;
import com.welrozo.image.BitmapRequest;
import com.welrozo.image.ImageLoader;
import com.welrozo.widget.FixedRespectImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 帖子详情界面
 */
public class TopicDetailFragment extends BaseFragment implements View.OnClickListener ,XListViewListener{
	
	private final int pageSize = 50;
	/**
	 * Current comment page, counted from 1: onRefresh resets it to 1 and onLoadMore increments it
	 * before each load task starts.
	 */
	int page = 1;
	boolean loading = false;
	int selectedPosition;
	
	XListView listView;
	/**
	 * Repost tab adapter, a TopicAdapter over commentList, set on the list when the repost count
	 * view is tapped.
	 */
	TopicAdapter commentAdapter;
	/**
	 * Comment tab adapter, a CommentAdapter over statusList; it is the list's initial adapter and
	 * is put back when the comment count view is tapped.
	 */
	CommentAdapter statusAdapter;
	
	/**
	 * Share menu, rebuilt on each tap of the more button; every onClick cancels it first if it is
	 * showing.
	 */
	private Dialog menuDialog;
	/**
	 * Client update prompt created by the share branches and closed by the update_wx and cancel_wx
	 * clicks.
	 */
	private Dialog updateDialog;
	
	TextView nameView;
	ImageView verifiedView;
	private ImageView vipView,flagView,sourceIconView;
	private FixedRespectImageView photoView;
	private ImageView avatarView;
	private TextView timeView;
	/**
	 * Cached inflated layout; once set, onCreateView returns it as is and skips all header setup
	 * and loading.
	 */
	private View rootView;
	View headerView;
	TextView repostCountView,likeCountView,commentCountView;
	TextView contentView;
	/**
	 * Original topic when the shown topic is a repost, else null; it drives the embedded original
	 * block, the forward target id and the detail screen opened from its counts.
	 */
	Topic repostTopic;
	
	/**
	 * Each receiver is created and registered at most once, on the first forward or comment tap,
	 * and unregistered in onDestroy only if it was created.
	 */
	private BroadcastReceiver statusPostedReceiver, commentPostedReceiver;
	
	List commentList = new ArrayList();
	List statusList = new ArrayList();
	
	//当前帖子的id
	int topicId;
	//当前帖子
	Topic topic;
	/**
	 * 所属节目id
	 */
	int programId;
	
	/**
	 * Created in onCreate; onPause removes its pending messages with what 0, 1 and 2.
	 */
	Handler refreshHandler;
	
	/**
	 * 音频播放相关成员变量
	 */
	Button playButton,repostPlayButton;
	/**
	 * One player per fragment: if both the topic and its original carry audio, the original's
	 * setup replaces this player, its handler and its thread.
	 */
	MediaPlayer mediaPlayer;
	boolean paused;
	Handler playerHandler;
	// The player thread waits on mediaPrepared and stopped, which the main thread sets.
	volatile boolean mediaPrepared;
	int refreshCount;
	/**
	 * Raised by onPause and onStop together with paused, before the player is released.
	 */
	volatile boolean stopped;
	/**
	 * Created, but not started, during audio setup in onCreateView.
	 */
	Thread playerThread;
	//转发的微博id ,如果此微博为转发微博。
	int repostId;
	/**
	 * Reset to 0 by each audio setup.
	 */
	int playProgress;
	
	/**
	 * 转发分享的时候。
	 */
	private String shareText;
	
	/**
	 * Level badge drawables, indexed 0 to 3.
	 */
	int[] levelIcons = new int[] { R.drawable.level_1, R.drawable.level_2,
			R.drawable.level_3,R.drawable.level_4 };
	
	/**
	 * 帖子图片 URl
	 */
	private String imageUrl;
	
  /**
   * Registers the status-posted receiver on the host activity once; the null check keeps a second
   * tap from registering a second receiver.
   */
  final void registerStatusReceiver(){
	  	
	  	if(statusPostedReceiver == null){
	  		statusPostedReceiver = new MoneyUpdateReceiver(this);
	  			IntentFilter intent = new IntentFilter();
	  			intent.addAction("com.lorrarix.broadcast.statusposted");
	  			getActivity().registerReceiver(statusPostedReceiver, intent);
	  	}
	  }
	  /**
	   * Same once-only registration for the comment-posted action, done only from the comment tap.
	   */
	  final void registerCommentReceiver(){
		  if(commentPostedReceiver == null){
			  commentPostedReceiver = new MoneyNotifyReceiver2(this);
				  	IntentFilter intent = new IntentFilter();
				  	intent.addAction("com.lorrarix.broadcast.commentposted");
					
					getActivity().registerReceiver(commentPostedReceiver, intent);
		  }
		  
	  }


	
	@Override 
     public final void onRefresh() { 
	    // Refresh restarts paging at the first page before reloading.
	    page = 1;
	    //加载第一页评论
		 new LoadCommentsTask3(this).execute(topicId);
    } 
	@Override
	public final void onLoadMore() {
	    // The page advances before the task starts, so the first load-more moves page from 1 to 2.
	    page+=1;
	    new LoadCommentsTask3(this).execute(topicId);
	}
	
	/*
	 *事件分发处理
	 */
	@Override
	public void onClick(View v) {
		// Every click, including the menu's own items, closes the share menu first, so the
		// branches below run with it dismissed.
		if(menuDialog!=null && menuDialog.isShowing()){
			menuDialog.cancel();
		}
		switch (v.getId()) {
		case R.id.wx_share_session:
			// A fresh API handle is made per tap, and isWXAppInstalled gates everything else in
			// this branch.
			IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), AppUtils.WX_APP_ID);
			// When isWXAppInstalled() is false the client is treated as too old: a toast is shown and the update
			// dialog offers a link to the WeChat site.
			if (api.isWXAppInstalled()){
				// If registration fails, nothing is sent and no message is shown.
				if(api.registerApp(AppUtils.WX_APP_ID)){
					try {
						// With an image URL the share is an image message; without one it falls
						// back to a text message carrying shareText.
						String u = topic.getOriginalImageUrl();
						Log.d("TopicFragment", "image url to share is : " + u);
						if (u != null) {
							WXImageObject imgObj = new WXImageObject();
							imgObj.imageUrl = u;
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = imgObj;
							msg.description = shareText;
							msg.title = "摇乐摇";
							byte[] pngBytes;
							// The image is fetched through the image loader, scaled to a 120 by 90
							// thumbnail and PNG-encoded; toPngBytes recycles the scaled bitmap, so
							// it must not be used afterwards.
							Bitmap thumb = new BitmapRequest(getImageLoader()).load(u).getBitmap();
							thumb = Bitmap.createScaledBitmap(thumb, 120, 90, true);
							pngBytes = toPngBytes(thumb);
							msg.thumbData = pngBytes;


							// 3. 构造一个请求对象
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							// Transaction ids are the kind plus the current milliseconds, so two
							// shares in the same millisecond get the same id.
							req.transaction = uniqueTag("img");
							req.message = msg;
							// Scene 0 sends to a chat session; the timeline branch uses 1 instead.
							req.scene = 0;
							// 4. 发送请求对象
							api.sendReq(req);
						} else {
							WXTextObject txtObj = new WXTextObject();
							txtObj.text = shareText;
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = txtObj;
							msg.description = shareText;
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							// The text request leaves scene at its default value.
							req.transaction = uniqueTag("null");
							req.message = msg;
							// 4. 发送请求对象
							api.sendReq(req);
						}
						if(menuDialog!=null && menuDialog.isShowing()){
							menuDialog.cancel();
						}
					} catch (Exception e) {
						// Any exception is only printed, and the user gets no feedback.
						e.printStackTrace();
					}
				}
				
			}else{
				ToastUtils.show(getActivity(), "您的微信客户端版本太低，请更新客户端！");
				if(menuDialog!=null && menuDialog.isShowing()){
					menuDialog.cancel();
				}
				// Bottom-anchored update prompt; its two buttons route back into onClick as
				// update_wx and cancel_wx.
				updateDialog = new Dialog(getActivity(), R.style.MenuDialog);
				Window window = updateDialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View contentView = inflater.inflate(R.layout.wx_update_dialog,
						null);
		
				contentView.findViewById(R.id.update_wx).setOnClickListener(this);
				contentView.findViewById(R.id.cancel_wx).setOnClickListener(this);

				updateDialog.setContentView(contentView);
				updateDialog.show();	
			}
			break;
		case R.id.wx_share_timeline:
			  // Timeline sharing adds a client version check on top of the install check.
			  IWXAPI api1 = WXAPIFactory.createWXAPI(getActivity(), AppUtils.WX_APP_ID);
			if (api1.isWXAppInstalled()) {
				// The timeline share path runs only when the reported client value reaches this
				// threshold; below it the update dialog is shown.
				if (api1.getWXAppSupportAPI() >= 553779201) {
					if (api1.registerApp(AppUtils.WX_APP_ID)) {
						try {
							String u = topic.getOriginalImageUrl();
							if (u != null) {
								WXImageObject imgObj = new WXImageObject();
								imgObj.imageUrl = u;
								WXMediaMessage msg = new WXMediaMessage();
								msg.mediaObject = imgObj;
								msg.description = shareText;
								msg.title = "摇乐摇";
								byte[] pngBytes;
								Bitmap thumb = new BitmapRequest(getImageLoader()).load(u).getBitmap();
								thumb = Bitmap.createScaledBitmap(thumb, 120, 90, true);
								pngBytes = toPngBytes(thumb);
								msg.thumbData = pngBytes;

								// 3. 构造一个请求对象
								SendMessageToWX.Req req = new SendMessageToWX.Req();
								req.transaction = uniqueTag("img");
								req.message = msg;
								// Scene 1 targets the timeline, in both the image form and the
								// text form.
								req.scene = 1;
								// 4. 发送请求对象
								api1.sendReq(req);
							} else {
								WXTextObject txtObj = new WXTextObject();
								txtObj.text = shareText;
								WXMediaMessage msg = new WXMediaMessage();
								msg.mediaObject = txtObj;
								msg.description = shareText;
								SendMessageToWX.Req req = new SendMessageToWX.Req();
								req.transaction = uniqueTag("null");
								req.message = msg;
								req.scene = 1;
								api1.sendReq(req);
							}
							if(menuDialog!=null && menuDialog.isShowing()){
								menuDialog.cancel();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
						ToastUtils.show(getActivity(), "您的微信客户端版本太低，请更新客户端！");
						if(menuDialog!=null && menuDialog.isShowing()){
							menuDialog.cancel();
						}
						updateDialog = new Dialog(getActivity(), R.style.MenuDialog);
						Window window = updateDialog.getWindow();
						window.setGravity(Gravity.BOTTOM);
						LayoutInflater inflater = getActivity().getLayoutInflater();
						View contentView = inflater.inflate(R.layout.wx_update_dialog,
								null);
						contentView.findViewById(R.id.update_wx).setOnClickListener(this);
						contentView.findViewById(R.id.cancel_wx).setOnClickListener(this);

						updateDialog.setContentView(contentView);
						updateDialog.show();	
					}
			}else{
				// When the client is not installed, the update prompt appears without the toast
				// that the session branch shows.
				if(menuDialog!=null && menuDialog.isShowing()){
					menuDialog.cancel();
				}
				updateDialog = new Dialog(getActivity(), R.style.MenuDialog);
				Window window = updateDialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View contentView = inflater.inflate(R.layout.wx_update_dialog,
						null);
		
				contentView.findViewById(R.id.update_wx).setOnClickListener(this);
				contentView.findViewById(R.id.cancel_wx).setOnClickListener(this);

				updateDialog.setContentView(contentView);
				updateDialog.show();	
			}
			
			break;
		case R.id.update_wx:
			// Acts only while the prompt is showing: it closes the prompt and opens the client's
			// website in a browser through ACTION_VIEW.
			if(updateDialog!=null && updateDialog.isShowing()){
				updateDialog.cancel();
				Uri uri = Uri.parse("http://weixin.qq.com");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
	
			}
			break;
		case R.id.cancel_wx:
			if(updateDialog!=null && updateDialog.isShowing()){
				updateDialog.cancel();
			}
			break;
		case R.id.qq_share: {
			// Sends the title, image URL, link, topic text and app name, but only when a QQ token
			// is stored; otherwise the tap does nothing.
			TokenStore store = TokenStore.getInstance(getActivity());
			Bundle params = new Bundle();
			params.putString("title", "摇乐摇");
			params.putString("imageUrl", topic.getOriginalImageUrl());
			params.putString("targetUrl", "http://download.example/app?utm_medium=qq&utm_source=partner&utm_campaign=v2");
			params.putString("summary", topic.getContent());
			params.putString("site", "http://download.example/app?utm_medium=qq&utm_source=partner&utm_campaign=v2");
			params.putString("appName", "摇乐摇");
			if(store.getQqToken()!=null){
				QqLoginManager loginManager = new QqLoginManager(getActivity());
            	   loginManager.shareToQq(params);
			}
			break;
		}
		case R.id.ll_forward:
			// A user who is not logged in is sent to LogonActivity instead.
			if (TokenStore.getInstance(getActivity()).isLoggedIn()) {
				// Optimistic count: shows the stored repost count plus one before the repost is
				// made. topic itself is not updated, so repeated taps keep showing the same value,
				// for example 4 stays shown as 5.
				int t = topic.getRepostCount() + 1;
				repostCountView.setText("转发:" + t);
				registerStatusReceiver();
				Intent intent = new Intent(getActivity(), PostMsgActivity.class);
				// A repost of a repost targets the original: base is the original's id when
				// repostTopic exists, and this topic's id otherwise.
				int base;
								
				if(repostTopic!=null){
					base = repostTopic.getId();
				}else{
					base = topicId;
				}
				intent.putExtra("StatusId.extra", base);
				intent.putExtra("programid", programId);
				intent.putExtra("postType", "Repost");
				if(repostTopic!=null){
					repostId = repostTopic.getId();
					// Prefills the composer with the original's author and text, for example
					// nickname abc and content hi give //@abc:hi; with no author, only the text is
					// used.
					intent.putExtra("def_topicname", (repostTopic.getUser() == null ? "" : "//@"+repostTopic.getUser().getNickname()+":")+repostTopic.getContent());
				}
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), LogonActivity.class));
			}
			break;
		case R.id.ll_comment:
			if (TokenStore.getInstance(getActivity()).isLoggedIn()) {
				// Same optimistic plus-one for the comment count; both receivers are registered
				// before the composer opens.
				int j = topic.getCommentsCount()+1;
				commentCountView.setText("评论:" + j);
				registerCommentReceiver();
				registerStatusReceiver();
				Intent intent = new Intent(getActivity(), PostMsgActivity.class);
				intent.putExtra("StatusId.extra", topicId);
				intent.putExtra("programid", programId);
				intent.putExtra("postType", "PostComment");
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), LogonActivity.class));
			}
            break;
            
		case R.id.more: {
			//显示菜单
			menuDialog = new Dialog(getActivity(), R.style.MenuDialog);
			Window window = menuDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View contentView = inflater.inflate(R.layout.more_context_menu,
					null);
	
			contentView.findViewById(R.id.wx_share_session).setOnClickListener(this);
			contentView.findViewById(R.id.wx_share_timeline).setOnClickListener(this);
			contentView.findViewById(R.id.qq_share).setOnClickListener(this);
			// In onClick, cancel_wx acts only on the update prompt, but the menu still closes
			// through the cancel at the top of onClick.
			contentView.findViewById(R.id.cancel_wx).setOnClickListener(this);
			contentView.findViewById(R.id.report_complaint).setVisibility(View.GONE);
			contentView.findViewById(R.id.blacklist_add).setVisibility(View.GONE);
			contentView.findViewById(R.id.tlz_share).setVisibility(View.GONE);
			
			if(TokenStore.getInstance(getActivity()).getQqToken()==null){
				contentView.findViewById(R.id.qq_share).setVisibility(View.GONE);
			}

			menuDialog.setContentView(contentView);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
			window.setAttributes(params);
			menuDialog.show();	
			
			break;
		}
		
		// 删除帖子
		case R.id.tv_delete:
			// Deletion runs in a task bound to this fragment, given the topic as a one-element
			// array.
			new DeleteTopicTask2(this).execute(new Topic[]{topic});
			break;
			
		case R.id.retracted_status_comment:
			case R.id.retracted_status_repost:
				//打开原文详情界面
				Intent intent = new Intent(getActivity(),
						TopicDetailActivity.class);
				// Both counts of the embedded original open it in its own TopicDetailActivity,
				// with repostTopic passed as the serialized topic extra.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putSerializable("topic", repostTopic);
				intent.putExtras(bundle);
				startActivity(intent);
				break;

		case R.id.retracted_comment:
			if (!TokenStore.getInstance(getActivity()).isLoggedIn()) {
				startActivity(new Intent(getActivity(), LogonActivity.class));
				break;
			}
			
			// The comment count view acts as a tab: it puts back the CommentAdapter and the
			// colours set in onCreateView, installs a quote item listener and reloads comments.
			listView.setAdapter(statusAdapter);
			repostCountView.setTextColor(getResources().getColor(
					R.color.actionbar_background));
			commentCountView.setTextColor(getResources().getColor(
					R.color.regular_app_black));
			listView.setOnItemClickListener(new CommentQuoteItemClickListener(this));
			new LoadCommentsTask3(this).execute(topicId);
			break;
			
		case R.id.retracted_repost:
			if (!TokenStore.getInstance(getActivity()).isLoggedIn()) {
				startActivity(new Intent(getActivity(), LogonActivity.class));
				break;
			}
			// Repost tab: swaps in the TopicAdapter, inverts the two count colours, installs the
			// repost item listener and loads reposts.
			listView.setAdapter(commentAdapter);
			repostCountView.setTextColor(getResources().getColor(
					R.color.regular_app_black));
			commentCountView.setTextColor(getResources().getColor(
					R.color.actionbar_background));
			listView.setOnItemClickListener(new RepostItemClickListener2(this));
			new LoadRepostsTask2(this).execute(topicId);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set and must carry a serialized topic under the key topic; programid
		// defaults to -1 when it is absent.
		Bundle args = getArguments();
		refreshHandler = new TopicDetailHandler4(this); 
		topic  = (Topic) args.getSerializable("topic");
		programId = args.getInt("programid", -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no container there is nothing to attach to, so no view is created.
		if (container == null) {
			return null;
		}
			
			// The layout is inflated once; a later call returns the cached root, so the setup
			// below and the initial loads run only on the first call.
			if(rootView==null){
				rootView = inflater
						.inflate(R.layout.layout_topic_detail, container, false);
			}else{
				return rootView;
			}
			
			View theStatusView = rootView;
			theStatusView.findViewById(R.id.repost_status).setVisibility(View.GONE);
			theStatusView.findViewById(R.id.ll_forward).setOnClickListener(this);
			theStatusView.findViewById(R.id.ll_comment).setOnClickListener(this);
			theStatusView.findViewById(R.id.more).setOnClickListener(this);
			
			// The delete control is offered only when the topic's author equals the current user.
			if(topic.getUser()!=null && topic.getUser().equals(YLYApplication.currentUser)){
				theStatusView.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
				theStatusView.findViewById(R.id.tv_delete).setOnClickListener(this);
			}else{
				theStatusView.findViewById(R.id.tv_delete).setVisibility(View.GONE);
			}
			
			
			statusAdapter = new CommentAdapter(statusList,getActivity());
			commentAdapter = new TopicAdapter(commentList, getActivity());

			listView = (XListView) theStatusView
					.findViewById(R.id.favor_list);
			// Pull refresh and load more start disabled; the listener is still attached for when
			// they are turned on.
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
			listView.setXListViewListener(this);
			listView.setHeaderDividersEnabled(false);
			listView.setFooterDividersEnabled(false);
			// The header holds the topic itself and sits above the comments in the list.
			headerView = getActivity().getLayoutInflater().inflate(R.layout.topic_header, null);


			contentView = (TextView) headerView.findViewById(R.id.comment_body);
			contentView.setLongClickable(true);
			contentView.setOnLongClickListener(new TextCopyLongClickListener(this));
			//音频播放按钮，如果有音频才显示

			playButton = (Button) headerView.findViewById(R.id.btn_audio);
			
			nameView = (TextView) headerView.findViewById(R.id.name_action);
			verifiedView = (ImageView) headerView
					.findViewById(R.id.certification);
			timeView = (TextView) headerView.findViewById(R.id.comment_time);
			commentCountView=(TextView) headerView
					.findViewById(R.id.retracted_comment);
			repostCountView = (TextView) headerView
					.findViewById(R.id.retracted_repost);
			likeCountView = (TextView) headerView.findViewById(R.id.retracted_like);
			photoView = (FixedRespectImageView) headerView
					.findViewById(R.id.comment_photo);

			avatarView = (ImageView) headerView.findViewById(R.id.avatar);
			vipView = (ImageView) headerView
					.findViewById(R.id.vip);
			flagView = (ImageView) headerView.findViewById(R.id.digest);
			sourceIconView = (ImageView) headerView.findViewById(R.id.img_source_icon);
			sourceIconView.setImageResource(R.drawable.qtk_iphone);
			Drawable drawable;
			timeView.setText(AppUtils.formatDate(topic.getCreated()));
			if(topic!=null){
				topicId = topic.getId();
				// Counts are shown as a label plus a number, for example 转发:3; the repost count
				// starts highlighted and the comment count plain, the same colours the comment tab
				// sets.
				repostCountView.setText("转发:" + topic.getRepostCount());
				repostCountView.setOnClickListener(this);
				repostCountView.setTextColor(getResources().getColor(
						R.color.actionbar_background));
				commentCountView.setText("评论:" + topic.getCommentsCount());
				commentCountView.setTextColor(getResources().getColor(
						R.color.regular_app_black));
				commentCountView.setOnClickListener(this);
				likeCountView.setText(topic.getLikeCount()+"");
				
				// The like icon follows isLiked; its bounds are set by hand because
				// setCompoundDrawables draws using the drawable's own bounds.
				if (topic.isLiked()) {
 					drawable = getResources().getDrawable(R.drawable.btn_like_on);
 
 				} else {
 					drawable = getResources().getDrawable(R.drawable.btn_like_off);
 				}
 				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
 				likeCountView.setCompoundDrawables(drawable, null, null, null);
 				likeCountView.setOnClickListener(new TopicLikeClickListener(this));
 				
			repostTopic = topic.getRepostToStatus();
			String url = topic.getOriginalImageUrl();
			imageUrl = topic.getOriginalImageUrl();
			ImageLoader loader = getImageLoader();
			if (!TextUtils.isEmpty(url)) {
				// Height follows computeRatio, so the default ratio of 4/3 becomes a factor of
				// 0.75.
				photoView.setRespect(computeRatio(topic));
				loader.displayImage(url,
						photoView);
				photoView
						.setOnClickListener(new ImageClickListener2(this, url));
			} else {
				photoView.setVisibility(View.GONE);
				setRightButton(0, null);
			}
			String comment = topic.getContent();
			User u = topic.getUser();
				
			if (u != null) {
				avatarView.setOnClickListener(new UserAvatarClickListener(this, u));
				
				if (topic.isViewed()) {  
		  			vipView.setVisibility(View.VISIBLE);
		  		}else{
		  		  vipView.setVisibility(View.GONE); 
				}
				if (topic.isDigest()){
					flagView.setVisibility(View.VISIBLE);
				}else{
					flagView.setVisibility(View.GONE);
				}
				
				// Audio setup happens only when the URL is non-empty: a fresh player, cleared
				// flags and progress, and a prepare thread.
				if(topic.getAudioUrl()!=null && topic.getAudioUrl().length()>0){
					playButton.setVisibility(View.VISIBLE);
					mediaPlayer = new MediaPlayer();
					paused = false;
					playerHandler = new TopicDetailHandler5(this);
					mediaPrepared = false;
					stopped = false;
					playerThread = new Thread(new AudioPrepareRunnable(this));
					playProgress = 0;
					playButton.setOnClickListener(new AudioPlayClickListener(this));
				}
				// Share text is the nickname, a spaced colon, then the content; it is set only
				// when the topic has an author.
				shareText =u.getNickname()+" : "+ topic.getContent();
				String picUrl = "";
				if(u.getProfile()!=null){
					picUrl = u.getProfile().getAvatarUrl();
				}
				// The current user's own topics show 我 in place of the nickname.
				if (u != null&&u.equals(YLYApplication.currentUser)) {
					nameView.setText("我");
				} else
					nameView.setText(u.getNickname());
				if (!u.isVerified()) {
					verifiedView.setVisibility(View.GONE);
				} else {
					verifiedView.setVisibility(View.VISIBLE);
				}
				
				contentView.setText(comment);
				// Automatic links are cleared first, so only the two custom patterns below create
				// links.
				contentView.setAutoLinkMask(0);
				// Each @word mention becomes a link made of the his_profile scheme with ?id=
				// followed by whatever the transform filter returns for the match.
				Pattern pattern = Pattern.compile("@(\\w+)");
				String scheme = String.format("%s/?%s=", "devdiv://his_profile", "id");
				Linkify.addLinks(contentView, pattern, scheme, null, new LinkTransformFilter2(this));
				// #tag# spans of word characters become topic timeline links; the lazy match ends
				// at the nearest closing #.
				Pattern pattern2 = Pattern.compile("#(\\w+?)#");
				String scheme2 = String.format("%s/?%s=", "devdiv://topic_timeline", "id");
				Linkify.addLinks(contentView, pattern2, scheme2, null, new TopicLinkFilter2(this));
				// A default avatar is set before any remote one loads, so an empty avatar URL
				// leaves the placeholder in place.
				avatarView.setImageResource(R.drawable.yly_android_default_avatar_article);
				if(!TextUtils.isEmpty(picUrl)){
				loader.displayImage(picUrl, avatarView);
				}
				
			}
			if(topic.getCommentsCount()>0){
				//只有在评论数大于0的时候才去加载第一页评论
	    		new LoadCommentsTask3(this).execute(topicId);
    	    }
			}
			// Repeats the assignment made inside the null check, so repostTopic is set even when
			// that block is skipped.
			repostTopic = topic.getRepostToStatus();
			RelativeLayout relativeRetractedLayout = (RelativeLayout) headerView.findViewById(R.id.ll_retracted_status);
			TextView retractedContent = (TextView) headerView.findViewById(R.id.retracted_content);
			if(repostTopic!=null){
				// When there is an original, imageUrl switches to the original's image.
				imageUrl = repostTopic.getOriginalImageUrl();
				relativeRetractedLayout.setVisibility(View.VISIBLE);
				TextView comment = (TextView) headerView
						.findViewById(R.id.retracted_status_comment);
				TextView repost = (TextView) headerView
						.findViewById(R.id.retracted_status_repost);
				FixedRespectImageView retractedPhotoView = (FixedRespectImageView) headerView.findViewById(R.id.retracted_photo);
				repost.setText("转发:" + repostTopic.getRepostCount());
				repost.setClickable(true);
				repost.setOnClickListener(this);
				comment.setText("评论:" + repostTopic.getCommentsCount());
				comment.setClickable(true);
				comment.setOnClickListener(this);
				String url = repostTopic.getOriginalImageUrl();
				ImageLoader loader = getImageLoader();
				// The original's image shows only when it has a URL and the original is not
				// deleted.
				if (!TextUtils.isEmpty(url)&&repostTopic.isDeleted()==false ) {
					retractedPhotoView.setRespect(computeRatio(repostTopic));
					loader.displayImage(url,retractedPhotoView);
				} else {
					retractedPhotoView.setVisibility(View.GONE);
					setRightButton(0, null);
				}
				  // photoView is repointed to the original's image view, so later uses of
				  // photoView refer to it; its click listener is set even when that view is
				  // hidden.
				  photoView = retractedPhotoView;
				  photoView.setOnClickListener(new ImagePreviewClickListener2(this,
					 url));
				
				repostPlayButton = (Button) headerView.findViewById(R.id.main_play_button);
				if(repostTopic.getAudioUrl()!=null && repostTopic.getAudioUrl().length()>0){
					repostPlayButton.setVisibility(View.VISIBLE);
					// Same setup as the main audio block, replacing the shared player fields.
					mediaPlayer = new MediaPlayer();
					paused = false;
					playerHandler = new TopicDetailEventHandler(this);
					mediaPrepared = false;
					stopped = false;
					playerThread = new Thread(new MediaPrepareRunnable(this));
					playProgress = 0;
					repostPlayButton.setOnClickListener(new PlayToggleClickListener(this));
				}
				
				User u = repostTopic.getUser();
				if(repostTopic.isDeleted()){
					retractedContent.setText("该帖子已被原作者删除");
				}
				// A deleted repost keeps the placeholder text; otherwise the author/content line is
				// shown, with the content alone when there is no author.
				else if (u != null&&u.equals(YLYApplication.currentUser)) {
				retractedContent.setText("@我" + " : "+repostTopic.getContent());
				} else if (u != null)
				retractedContent.setText("@" + u.getNickname() + " : "+repostTopic.getContent());
				else
				retractedContent.setText(repostTopic.getContent());
				retractedContent.setAutoLinkMask(0);
				Linkify.addLinks(retractedContent, Pattern.compile("@(\\w+)"), String.format("%s/?%s=", "devdiv://his_profile", "id"), null, new TopicMediaLinkFilter(this));
				// Unlike the main text, tags here match any characters other than #, so #a b#
				// links as one tag.
				Linkify.addLinks(retractedContent, Pattern.compile("#([^#]*)#"), String.format("%s/?%s=", "devdiv://topic_timeline", "id"), null, new TopicWebLinkFilter(this));
				
			}else{
				relativeRetractedLayout.setVisibility(View.GONE);
			}
			
			// The header is added before setAdapter, an order ListView required before API level
			// 19.
			listView.addHeaderView(headerView);
			listView.setAdapter(statusAdapter);
			listView.bindHeader(headerView);
			// The initial item listener is the comment reply one; the tabs swap it later.
			listView.setOnItemClickListener(new CommentReplyItemClickListener2(this));
			// Starts a task bound to this fragment with the topic id, once the header is in place.
			new LoadTopicTask(this).execute(topic.getId());
			
			return rootView;
		
	}
	
	/**
	 * Returns the image height factor: it takes PR from the properties map, defaulting to 4/3, and
	 * inverts it. For example, PR 2 gives 0.5; a missing, unparsable or zero PR gives 0.75; a null
	 * topic or null image URL gives 0.
	 */
	private static float computeRatio(Topic topic) {
		float ratio = 0.0f;
		if (topic == null || topic.getOriginalImageUrl() == null) {
			return ratio;
		}
		Map properties = topic.getProperties();
		float prRatio = 4.0f / 3;
		if (properties != null && properties.get("PR") != null) {
			try {
				// The value is turned into a string first, so a property of any type is accepted;
				// a parse failure keeps the default.
				prRatio = Float.parseFloat(properties.get("PR") + "");
			} catch (NumberFormatException e) {
			}
		}
		// A zero ratio would divide by zero, so it falls back to 4/3.
		prRatio = 1 / (prRatio != 0.0f ? prRatio : 4.0f / 3);

		return prRatio;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only receivers created by the tap handlers are unregistered, each one once.
		if (statusPostedReceiver != null) {
			getActivity().unregisterReceiver(statusPostedReceiver);
		}
		if (commentPostedReceiver != null) {
			getActivity().unregisterReceiver(commentPostedReceiver);
		}
	}
	
	/**
	 * Builds a request transaction id: for example, img with 1234 ms gives img1234, and a null
	 * kind gives the milliseconds alone.
	 */
	private static String uniqueTag(String kind) {
		if (kind == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return kind + System.currentTimeMillis();
	}
	
	/**
	 * PNG-encodes a bitmap and then recycles it, so callers must not touch the bitmap afterwards;
	 * the quality of 100 has no effect on lossless PNG.
	 */
	private static byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		bitmap.recycle();
		byte[] pngBytes = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect, so a failure here cannot lose the
			// bytes already taken.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pngBytes;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		TCAgent.onPause(getActivity());
		// The flags are raised before the release so a waiting player thread can see them.
		paused = true;
		stopped = true;
		if(mediaPlayer!=null){
			mediaPlayer.release();
		}
		// Queued refresh messages 0 to 2 are dropped so none of them fire while the fragment is
		// paused.
		refreshHandler.removeMessages(0);
		refreshHandler.removeMessages(1);
		refreshHandler.removeMessages(2);
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Resume and pause are reported to both analytics agents in matching pairs.
		MobclickAgent.onResume(getActivity());
		TCAgent.onResume(getActivity());
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Repeats the stop flags and the player release done in onPause.
		paused = true;
		stopped = true;
		if(mediaPlayer!=null){
			mediaPlayer.release();
		}
	}
	
}
