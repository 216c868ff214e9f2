/*
 * Renders the topic timeline and handles its row actions. getView binds each Topic to a
 * home_timeline_row: author name, content with mention and topic-tag links, a like counter wired
 * to LikeClickListener, an avatar loaded through AvatarImageRequest, and a picture sized from the
 * topic's meta. Tapping a row's title opens a bottom menu dialog that is built once. Its share
 * buttons come back to onClick, which reads the shared currentTopic field and sends the topic
 * through the WX API, QqLoginManager or RepostTask. When the WX client is missing or fails its
 * checks, a second dialog offers to open an external page.
 */
package com.lorrarix.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqLoginManager;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Topic;
import com.lorrarix.bean.User;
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
import com.welrozo.widget.FixedRespectImageView;
import com.umeng.socialize.controller.a_2;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class TopicAdapter2 extends BaseAdapter implements android.view.View.OnClickListener {
    /**
     * Replaced by the constructor's list, which getCount and getView read directly.
     */
    private List topics = new ArrayList();

    /**
     * Read by LikeClickListener to reach the activity and its resources.
     */
    Fragment fragment;
    /**
     * Shared between binding and clicks: getView sets it to each row it binds, a title click
     * resets it from the clicked row's tag, and each share case reads whatever it holds at click
     * time.
     */
    Topic currentTopic;

    private Handler handler;

    private ImageLoader imageLoader;

    /**
     * Created anew each time a WX share finds the client missing or failing its checks; confirm
     * and cancel act on it only while it is showing.
     */
    private Dialog updateDialog;

    /**
     * Built on the first title click and reused after that; every onClick first cancels it if it
     * is showing.
     */
    private Dialog menuDialog;

    public TopicAdapter2(Fragment fragment, List topics) {
        this.fragment = fragment;
        this.topics = topics;
        this.handler = new TopicHandler(this);
        // The fragment must be attached, because getActivity() is dereferenced here, and the
        // Application must be a YLYApplication.
        this.imageLoader = ((YLYApplication) fragment.getActivity().getApplication()).getImageLoader();
    }

    /**
     * Returns the reciprocal of a ratio for setRespect, or 0 when there is no topic or no image.
     * The default 4/3 gives 0.75, meta PR "2" gives 0.5, an unparseable PR keeps 4/3, and PR "0"
     * gives infinity from float division.
     */
    private static float computeRespectRatio(Topic topic) {
        // 4:3 unless the topic's meta carries a "PR" ratio
        float ratio = 1.3333334F;
        if ((topic == null) || (topic.getOriginalImageUrl() == null)) {
            return 0.0F;
        }
        Map meta = topic.getMeta();
        if (meta != null && meta.get("PR") != null) {
            try {
                // Concatenating with "" accepts any meta value type; only its text form is parsed.
                ratio = Float.parseFloat("" + meta.get("PR"));
            } catch (NumberFormatException e) {
                // ignored
            }
        }
        return 1.0F / ratio;
    }

    /**
     * Appends the current time in milliseconds, for example "img" followed by the clock value. Two
     * calls within one millisecond return the same name, and a null prefix yields the digits
     * alone.
     */
    private static String makeUniqueName(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    /**
     * PNG-encodes the bitmap for the WX thumbnail and recycles it, so the caller must not use the
     * bitmap afterwards; a failed close is only logged.
     */
    private static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        bitmap.recycle();
        byte[] bytes = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    @Override
    public final int getCount() {
        return topics.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder viewHolder;
        // A recycled view with no holder tag is not reused; a new row is inflated and its views
        // are cached in a TopicViewHolder.
        if ((convertView == null) || (convertView.getTag() == null)) {
            viewHolder = new TopicViewHolder(this);
            convertView = fragment.getLayoutInflater(fragment.getArguments()).inflate(
                    R.layout.home_timeline_row, null);
            viewHolder.nameView = ((TextView) convertView.findViewById(R.id.name));
            viewHolder.timeView = ((TextView) convertView.findViewById(R.id.time));
            viewHolder.titleView = ((TextView) convertView.findViewById(R.id.title));
            viewHolder.pictureView = ((FixedRespectImageView) convertView.findViewById(R.id.picture));

            viewHolder.statusView = ((TextView) convertView.findViewById(R.id.status));
            viewHolder.iconView = ((ImageView) convertView.findViewById(R.id.icon));
            viewHolder.layout = ((RelativeLayout) convertView.findViewById(R.id.toolbar));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicViewHolder) convertView.getTag();
        }

        currentTopic = (Topic) topics.get(position);

        // The topic must carry a user, because it is dereferenced below without a check.
        User user = currentTopic.getUser();
        // Every row is bound in full, whatever the author's nickname.

        if (user.equals(YLYApplication.currentUser)) {
            viewHolder.nameView.setText("我");
        } else {
            viewHolder.nameView.setText(user.getNickname());
        }

        // The topic's content goes into timeView, and the links below are added to this text.
        viewHolder.timeView.setText(currentTopic.getContent());

        // Turns off the view's automatic link detection, so links come only from the two pattern
        // passes below.
        viewHolder.timeView.setAutoLinkMask(0);

        Pattern mentionPattern = Pattern.compile("@(\\w+)");
        // Formats to the scheme followed by /?id=, so the transformed id from a match completes
        // the link.
        String profileScheme = String.format("%s/?%s=", new Object[] { "devdiv://his_profile", "id" });
        Linkify.addLinks(viewHolder.timeView, mentionPattern, profileScheme, null, new MentionTransformFilter(this));

        // The group may be empty, so "##" produces a link with an empty id.
        Pattern topicPattern = Pattern.compile("#([^#]*)#");
        String topicScheme = String.format("%s/?%s=", new Object[] { "devdiv://topic_timeline", "id" });
        Linkify.addLinks(viewHolder.timeView, topicPattern, topicScheme, null, new TopicTagTransformFilter(this));

        viewHolder.titleView.setVisibility(View.VISIBLE);
        viewHolder.titleView.setOnClickListener(this);
        // The tag carries the topic so onClick can reset currentTopic before the menu opens.
        viewHolder.titleView.setTag(currentTopic);
        viewHolder.statusView.setText(String.valueOf(currentTopic.getLikeCount()));

        Drawable likeDrawable;
        if (currentTopic.isLiked()) {
            likeDrawable = fragment.getResources().getDrawable(
                    R.drawable.btn_like_highlighted);
        } else {
            likeDrawable = fragment.getResources().getDrawable(R.drawable.btn_like);
        }

        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(),
                likeDrawable.getMinimumHeight());
        viewHolder.statusView.setCompoundDrawables(likeDrawable, null, null, null);
        // LikeClickListener reads the topic back from this tag; a new listener is attached on each
        // bind.
        viewHolder.statusView.setTag(currentTopic);
        viewHolder.statusView.setOnClickListener(new LikeClickListener(this));

        String profileImageUrl = user.getProfile() == null ? null : user.getProfile().getUrl();

        // The default avatar is set first so a recycled row does not keep the previous author's
        // image; a null or empty URL leaves the default in place.
        viewHolder.iconView.setImageResource(R.drawable.default_avatar_small);
        ImageView avatarView = viewHolder.iconView;

        if (!TextUtils.isEmpty(profileImageUrl)) {
            imageLoader.load(new AvatarImageRequest(this, profileImageUrl, avatarView));
        }

        viewHolder.iconView.setOnClickListener(new UserClickListener(this, user));

        String originalPic = currentTopic.getOriginalImageUrl();

        // A repost's picture replaces the topic's own even when the repost has none, and in that
        // case the picture view is hidden.
        Topic repostedTopic = currentTopic.getRepostToStatus();
        if (repostedTopic != null) {
            originalPic = repostedTopic.getOriginalImageUrl();
        }

        if (!TextUtils.isEmpty(originalPic)) {
            viewHolder.pictureView.setVisibility(View.VISIBLE);
            // The ratio comes from the same topic whose image is shown.
            float respect = computeRespectRatio(repostedTopic == null ? currentTopic : repostedTopic);

            viewHolder.pictureView.setRespect(respect);
            // A placeholder is set before displayImage is asked for the picture.
            viewHolder.pictureView.setImageResource(R.drawable.image_bg);
            imageLoader.displayImage(originalPic, viewHolder.pictureView);
        } else {
            viewHolder.pictureView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public final boolean isEnabled(int position) {
        return true;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // Any click on this adapter's views closes an open menu first, including a click on one of
        // the menu's own buttons.
        if ((this.menuDialog != null) && (this.menuDialog.isShowing())) {
            this.menuDialog.cancel();
        }
        switch (view.getId()) {
        
        case R.id.confirm:
            // Acts only while the update dialog is showing: it closes the dialog and opens a fixed
            // page with a VIEW intent.
            if ((this.updateDialog == null) || (!this.updateDialog.isShowing())) {
                break;
            }
            this.updateDialog.cancel();
            Uri uri = Uri.parse("http://weixin.qq.com");
            intent = new Intent("android.intent.action.VIEW", uri);
            this.fragment.getActivity().startActivity(intent);
            break;
        
        case R.id.cancel:
            if ((this.updateDialog == null) || (!this.updateDialog.isShowing())) {
                break;
            }
            this.updateDialog.cancel();
            break;
            
        case R.id.title:
            currentTopic = ((Topic) view.getTag());
            // The menu is built only once, so the share_qq visibility checked below reflects the
            // login state at that first build.
            if (this.menuDialog == null) {
                this.menuDialog = new Dialog(this.fragment.getActivity(), R.style.delete_dialog_style);
                Window window = this.menuDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                LayoutInflater inflater = this.fragment.getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.topic_action_dialog, null);
                
                layout.findViewById(R.id.share_qq).setOnClickListener(this);
                layout.findViewById(R.id.share_sina).setOnClickListener(this);
                layout.findViewById(R.id.share_wx).setOnClickListener(this);
                layout.findViewById(R.id.share_wx_t).setOnClickListener(this);
                layout.findViewById(R.id.share_qq_zone).setOnClickListener(this);
                layout.findViewById(R.id.share_wx_v).setVisibility(View.GONE);
                layout.findViewById(R.id.cancel).setOnClickListener(this);
                
                if (TokenStore.getInstance(this.fragment.getActivity())
                        .getQqOpenId() == null) {
                    layout.findViewById(R.id.share_qq).setVisibility( View.GONE );
                }
                
                this.menuDialog.setContentView(layout);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Setting the width to MATCH_PARENT after setContentView stretches the
                // bottom-anchored menu across the screen.
                window.setAttributes((WindowManager.LayoutParams) params);
            }
            if (!this.menuDialog.isShowing()) {
                this.menuDialog.show();
            } else {
                this.menuDialog.cancel();
            }
            break;
        
        case R.id.share_wx_t:
            IWXAPI wxApi = WXAPIFactory.createWXAPI(this.fragment.getActivity(), AppUtils.WX_APP_ID);
            // When the client is missing, the menu closes and the update dialog appears, without
            // the toast used by the version check below.
            if (!wxApi.isWXAppInstalled()) {
                if ((this.menuDialog != null) && (this.menuDialog.isShowing())) {
                    this.menuDialog.cancel();
                }
                this.updateDialog = new Dialog(this.fragment.getActivity(), R.style.delete_dialog_style);
                this.updateDialog.getWindow().setGravity(Gravity.BOTTOM);
                LayoutInflater inflater = this.fragment.getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.update_dialog, null);
                layout.findViewById(R.id.confirm).setOnClickListener(this);
                layout.findViewById(R.id.cancel).setOnClickListener(this);
                this.updateDialog.setContentView(layout);
                this.updateDialog.show();
                break;
            }
            // Timeline sharing needs the installed client to report a support level of at least this
            // threshold; otherwise a toast and the update dialog are shown.
            {
                if (wxApi.getWXAppSupportAPI() >= 553779201 && wxApi.registerApp(AppUtils.WX_APP_ID)) {
                    try {
                        WXImageObject object = new WXImageObject();
                        object.imageUrl = currentTopic.getOriginalImageUrl();
                        WXMediaMessage message = new WXMediaMessage();
                        message.description = currentTopic.getContent();
                        message.title = "来自摇乐摇";
                        message.mediaObject = object;
                        
                        // Installs StrictMode policies for this thread and the whole process
                        // before the image is fetched; the VM policy ends the process when it
                        // detects a leaked SQLite object.
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
                        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
                        // The original image is downloaded within this click and scaled to
                        // 110x110. The full-size bitmap is then recycled, unless
                        // createScaledBitmap returned it unchanged.
                        Bitmap bitmap = BitmapUtils.decodeStream(new URL(currentTopic.getOriginalImageUrl()).openStream());
                        Bitmap scaledbm = Bitmap.createScaledBitmap(bitmap, 110, 110, true);
                        if (scaledbm != bitmap) bitmap.recycle();
                        message.thumbData = bitmapToPngBytes(scaledbm);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction name is "img" followed by the current time in
                        // milliseconds.
                        req.transaction = makeUniqueName("img");
                        req.message = message;
                        // Scene 1 is used here, while share_wx sends 0 with a web page object
                        // instead of an image.
                        req.scene = 1;
                        wxApi.sendReq(req);
                        if ((this.menuDialog != null) && (this.menuDialog.isShowing())) {
                            this.menuDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                ToastUtils.showToast(this.fragment.getActivity(), "您的微信客户端版本太低，请更新客户端！");
                if ((this.menuDialog != null) && (this.menuDialog.isShowing())) {
                    this.menuDialog.cancel();
                }
                this.updateDialog = new Dialog(this.fragment.getActivity(), R.style.delete_dialog_style);
                this.updateDialog.getWindow().setGravity(Gravity.BOTTOM);
                LayoutInflater inflater = this.fragment.getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.update_dialog, null);
                layout.findViewById(R.id.confirm).setOnClickListener(this);
                layout.findViewById(R.id.cancel).setOnClickListener(this);
                this.updateDialog.setContentView(layout);
                this.updateDialog.show();
            }
            break;
        case R.id.share_wx:
            IWXAPI api = WXAPIFactory.createWXAPI(this.fragment.getActivity(), AppUtils.WX_APP_ID);
            // In this case a missing client shows both the toast and the update dialog.
            if (!api.isWXAppInstalled()) {
                ToastUtils.showToast(this.fragment.getActivity(), "您的微信客户端版本太低，请更新客户端！");
                if ((this.menuDialog != null) && (this.menuDialog.isShowing())) {
                    this.menuDialog.cancel();
                }
                this.updateDialog = new Dialog(this.fragment.getActivity(), R.style.delete_dialog_style);
                this.updateDialog.getWindow().setGravity(Gravity.BOTTOM);
                LayoutInflater inflater = this.fragment.getActivity().getLayoutInflater();
                View layout = inflater.inflate(R.layout.update_dialog, null);
                layout.findViewById(R.id.confirm).setOnClickListener(this);
                layout.findViewById(R.id.cancel).setOnClickListener(this);
                this.updateDialog.setContentView(layout);
                this.updateDialog.show();
                break;
            }
            // If registration fails, nothing is sent and no message is shown.
            if (api.registerApp(AppUtils.WX_APP_ID)) {
                try {
                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = "http://share.example";
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = webpageObject;
                    mediaMessage.description = currentTopic.getContent();

                    mediaMessage.title = "来自摇乐摇";

                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                            .detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog()
                            .build());
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                            .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
                    Bitmap original = BitmapUtils.decodeStream(new URL(currentTopic.getOriginalImageUrl()).openStream());
                    Bitmap thumbnail = Bitmap.createScaledBitmap(original, 110, 110, true);
                    if (thumbnail != original) original.recycle();
                    mediaMessage.thumbData = bitmapToPngBytes(thumbnail);
                    SendMessageToWX.Req request = new SendMessageToWX.Req();
                    request.transaction = makeUniqueName("img");
                    request.message = mediaMessage;
                    request.scene = 0;
                    api.sendReq(request);
                    if ((this.menuDialog != null) && (this.menuDialog.isShowing())) {
                        this.menuDialog.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        case R.id.share_qq:
            TokenStore tokenStore = TokenStore.getInstance(this.fragment
                    .getActivity());
            // imageUrl is the topic's original picture and is null for a topic without one.
            Bundle params = new Bundle();
            
            params.putString("title", "来自摇乐摇");
            
            params.putString("imageUrl",
                    currentTopic
                            .getOriginalImageUrl());
            params.putString("targetUrl",
                    "http://share.example/download?utm_medium=qq&utm_source=app&utm_campaign=v2");
            params.putString("summary",
                    this.currentTopic.getContent());
            params.putString("site",
                    "http://share.example/download?utm_medium=qq&utm_source=app&utm_campaign=v2");

            params.putString("appName", "摇乐摇");
            // Without a QQ open id the share is skipped silently.
            if (tokenStore.getQqOpenId() != null) {
                new QqLoginManager(this.fragment.getActivity()).shareToQq(params);
            }
            break;
        
        case R.id.share_sina:
            // Both stored tokens are loaded, and the QQ one synced, before RepostTask starts with
            // fixed arguments.
            WeiboOAuthToken.getInstance(this.fragment.getActivity()).load();
            QqOAuthToken qqToken = QqOAuthToken.getInstance(this.fragment.getActivity());
            qqToken.load();
            qqToken.sync();
            new RepostTask(this).execute(new String[] { "转发", "0", "1", null });
            break;
            
        case R.id.share_qq_zone:
            a_2.a(
                    this.fragment.getActivity(),
                    this.currentTopic.getContent());
            break;
        
        default:
            break;
        }
    }

}
