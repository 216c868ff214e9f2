/*
 * Shows the user's invitation: its link, a QR image, how many friends accepted and how many
 * lottery chances remain. It shares the invitation through several channels. The Invitation must
 * arrive as the serializable intent extra "invitation", which onCreate reads before binding any
 * view. The share branches of onClick read its URL or QR image URL. onClick serves both the
 * activity's buttons and the buttons of the upgrade dialog it builds, and it first closes any
 * showing share dialog. A message with code 1 is posted one second after creation and removed in
 * onPause.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Invitation;
import com.lorrarix.api.TokenStore;
import com.lorrarix.data.account.QqLoginManager;
import com.lorrarix.data.account.QqOAuthToken;
import com.lorrarix.data.config.WeiboOAuthToken;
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
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.a_2;

import java.io.ByteArrayOutputStream;
import java.net.URL;

public class InvitationActivity extends BaseActivity implements View.OnClickListener {
    private Button inviteButton;
    private Button friendsButton;
    Button lotteryButton;
    private Button rewardButton;

    private TextView titleView;

    private ImageView qrImageView;
    private ImageLoader imageLoader;

    int maxItems = 10;

    private Handler handler;

    /**
     * Set once in onCreate from the intent. If it were null, onCreate and the share branches of
     * onClick would throw.
     */
    Invitation invitation;

    /**
     * Built afresh each time a WeChat branch finds the client missing or unsupported. The upgrade
     * and cancel cases act only while it is showing.
     */
    private Dialog upgradeDialog;
    /**
     * Cancelled at the start of every click, and after a WeChat send, whenever it is showing.
     */
    Dialog shareDialog;

    String text;

    /**
     * Encodes the bitmap as PNG into memory and then recycles it, so the caller must not draw or
     * reuse that bitmap afterwards. PNG is lossless, so the quality argument has no effect. A
     * failure to close the stream is only logged, because the bytes were already copied out.
     */
    private static byte[] toPngBytes(Bitmap img) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		img.compress(Bitmap.CompressFormat.PNG, 100, baos);
		img.recycle();
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return bytes;
	}

	/**
	 * Appends the current time in milliseconds to the prefix; for example, "img" at 1700 ms gives
	 * "img1700". A null prefix yields the digits alone. Two calls in the same millisecond return
	 * the same key.
	 */
	private static String buildUniqueKey(String prefix) {
		if (prefix == null)
			return String.valueOf(System.currentTimeMillis());
		return prefix+System.currentTimeMillis();
	}

	@Override
    public void onClick(View v) {
        // Any click first dismisses a showing share dialog, so it does not stay on screen behind
        // whatever the click opens.
        if (shareDialog != null && shareDialog.isShowing()){
            shareDialog.cancel();
        }
        switch (v.getId()) {
            case R.id.lotteryButton:
                new LotteryTask(this, (byte) 0).execute();
                break;
            case R.id.savebtn: {
                // The drawing cache gives a bitmap of what the QR view currently shows. That may
                // still be the default placeholder if the download set up in onCreate has not
                // finished.
                qrImageView.setDrawingCacheEnabled(true);
                Bitmap bitmap = qrImageView.getDrawingCache();
                try {

                    // The saved title starts with the nickname only when a login token exists, and
                    // in that case YLYApplication.currentUser must be set. Any exception while
                    // saving shows the error toast instead of the success one.
                    MediaStore.Images.Media.insertImage(
                            getContentResolver(),
                            bitmap,
                            TokenStore.getInstance(this).isLoggedIn()
                                    ? YLYApplication.currentUser.getNickname() + "-摇乐摇邀请二维码.png"
                                    : "摇乐摇邀请二维码.png",
                            ""
                    );
                    ToastUtils.showText(this, getString(R.string.share_success_hint, "手机相册"));
                } catch (Exception ex) {
                    ex.printStackTrace();

                    ToastUtils.showTextRes(this, R.string.share_error);
                }
            }
            break;

            case R.id.weibo: {
                // The same text, followed by the invitation URL, also forms the QQ summary and the
                // other text share further down.
                String content = "帮人帮己，大奖拿起：求下载安装Acme官方社交电视客户端“摇乐摇”，给你给我一个抽奖机会！请戳" + invitation.getUrl();
                WeiboOAuthToken weiboToken = WeiboOAuthToken.getInstance(this);
                String accessToken = weiboToken.getAccessToken();

                QqOAuthToken qqOAuthToken = QqOAuthToken.getInstance(this);
                String qqOAuthTokenAccessToken = qqOAuthToken.getAccessToken();
                String qqOAuthTokenOpenId = qqOAuthToken.getOpenid();

                // The task takes its inputs by position: the text, null in the second slot, the
                // Weibo access token, the QQ access token and the QQ open id.
                new ShareTextTask(this, (byte) 0).execute(new String[] {content, null, accessToken, qqOAuthTokenAccessToken, qqOAuthTokenOpenId});
            }
            break;

            case R.id.qq: {
                TokenStore tokenStore = TokenStore.getInstance(this);

                Bundle bundle = new Bundle();
                bundle.putString("title", "邀请好友摇乐摇，无限好礼齐分享");
                bundle.putString("imageUrl", invitation.getQrCodeUrl());
                bundle.putString("targetUrl", invitation.getUrl());
                bundle.putString("summary", "帮人帮己，大奖拿起：求下载安装Acme官方社交电视客户端“摇乐摇”，给你给我一个抽奖机会！请戳" + invitation.getUrl());
                bundle.putString("site", invitation.getUrl());
                bundle.putString("appName", "摇乐摇");

                // Sharing runs only when a QQ open id is stored. Otherwise the click does nothing
                // beyond closing the share dialog.
                String qqOpenId = tokenStore.getQqOpenId();
                if (qqOpenId != null) {
                    new QqLoginManager(this).shareToQq(bundle);
                }
            }
            break;

            case R.id.friend: {
				IWXAPI api =

                WXAPIFactory.createWXAPI(
                        InvitationActivity.this, AppUtils.appId);


                // When api.isWXAppInstalled() is false the upgrade dialog is shown instead of sending.
                if (api.isWXAppInstalled()) {
                   
					// If registration fails, nothing is sent and no message is shown.
					if (api.registerApp(AppUtils.appId)) {
                        try {

                            // The chat share sends a web page that points to the invitation URL,
                            // with a thumbnail made from the QR image.
                            WXWebpageObject webpage = new WXWebpageObject();



                            webpage.webpageUrl = invitation.getUrl();

                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = webpage;

                            msg.description = "帮人帮己，大奖拿起：求下载安装Acme官方社交电视客户端“摇乐摇”，给你给我一个抽奖机会！安卓手机请戳下面↓↓";

                            msg.title = "邀请好友摇乐摇，无限好礼齐分享";
                           
                            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()   // or .detectAll() for all detectable problems
                                    .penaltyLog().build());
                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());

                            // The QR image is downloaded here on the calling thread and scaled to
                            // 110 by 110 pixels with filtering. The original is recycled only when
                            // scaling returned a new bitmap, and toPngBytes then recycles the
                            // thumbnail. Any failure in download, decode or encoding is caught
                            // below, and nothing is sent.
                            URL url = new URL(invitation.getQrCodeUrl());
                            Bitmap bitmap = BitmapUtils.decodeStream(url.openStream());
                            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 110, 110, true);
                            if (thumb != bitmap) bitmap.recycle();
                            msg.thumbData = toPngBytes(thumb);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();

                            req.transaction = buildUniqueKey("img");
                            req.message = msg;
                            // This request differs from the friendq branch in two ways: it uses
                            // scene 0 instead of 1, and it carries a web page instead of an image.
                            req.scene = 0;

                            api.sendReq(req);

                            if (shareDialog != null && shareDialog.isShowing()) shareDialog.cancel();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showText(InvitationActivity.this, "您的微信客户端版本太低，请更新客户端！");

                    if (shareDialog != null && shareDialog.isShowing())
                        shareDialog.cancel();

                    // The dialog sits at the bottom of the window, and its upgrade and cancel
                    // buttons route back into this onClick.
                    upgradeDialog = new Dialog(InvitationActivity.this, R.style.bdsharebuttonstyle_dialog);

                    upgradeDialog.getWindow().setGravity(Gravity.BOTTOM);

                    View upgradeDialogView = getLayoutInflater().inflate(R.layout.view_weixin_upgrade, null);

                    upgradeDialogView.findViewById(R.id.upgrade).setOnClickListener(this);
                    upgradeDialogView.findViewById(R.id.cancel).setOnClickListener(this);

                    upgradeDialog.setContentView(upgradeDialogView);

                    upgradeDialog.show();
                }
            }
            break;

            case R.id.friendq: {
				IWXAPI api =

                        WXAPIFactory.createWXAPI(
                                InvitationActivity.this, AppUtils.appId);

                if (api.isWXAppInstalled()) {
                    // 检测微信版本是否支持分享到朋友圈
                    if (api.getWXAppSupportAPI() >= 553779201) {
						if (api.registerApp(AppUtils.appId)) {
                            try {
                                // This branch shares the QR image by its URL, with a thumbnail of
                                // it, rather than a web page.
                                WXImageObject imgObj = new WXImageObject();
                                imgObj.imageUrl = invitation.getQrCodeUrl();

                                WXMediaMessage msg = new WXMediaMessage();
                                msg.description = "帮人帮己，大奖拿起：求下载安装Acme官方社交电视客户端“摇乐摇”，给你给我一个抽奖机会！安卓手机请戳下面↓↓";
                                msg.title = "邀请好友摇乐摇，无限好礼齐分享";
                                msg.mediaObject = imgObj;
                                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()   // or .detectAll() for all detectable problems
                                        .penaltyLog().build());
                                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
                                URL url = new URL(invitation.getQrCodeUrl());
                                Bitmap bitmap = BitmapUtils.decodeStream(url.openStream());
                                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 110, 110, true);
                                if (thumb != bitmap) bitmap.recycle();
                                msg.thumbData = toPngBytes(thumb);

                                SendMessageToWX.Req req = new SendMessageToWX.Req();

                                req.transaction = buildUniqueKey("img");
                                req.message = msg;
                                req.scene = 1;

                                api.sendReq(req);

                                if (shareDialog != null && shareDialog.isShowing()) shareDialog.cancel();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
						}
                    } else {
                            // The client is installed but reports a support level below the
                            // required one, so the user gets a toast and the upgrade dialog.
                            ToastUtils.showText(InvitationActivity.this, "您的微信客户端版本太低，请更新客户端！");

                            if (shareDialog != null && shareDialog.isShowing())
                                shareDialog.cancel();

                            upgradeDialog = new Dialog(InvitationActivity.this, R.style.bdsharebuttonstyle_dialog);

                            upgradeDialog.getWindow().setGravity(Gravity.BOTTOM);

                            View upgradeDialogView = getLayoutInflater().inflate(R.layout.view_weixin_upgrade, null);

                            upgradeDialogView.findViewById(R.id.upgrade).setOnClickListener(this);
                            upgradeDialogView.findViewById(R.id.cancel).setOnClickListener(this);

                            upgradeDialog.setContentView(upgradeDialogView);

                            upgradeDialog.show();
                    }
                } else {
                    // The client is not installed, so the upgrade dialog is shown without the
                    // toast that the chat branch shows.
                    if (shareDialog != null && shareDialog.isShowing()) shareDialog.cancel();

                    upgradeDialog = new Dialog(InvitationActivity.this, R.style.bdsharebuttonstyle_dialog);

                    upgradeDialog.getWindow().setGravity(Gravity.BOTTOM);

                    View upgradeDialogView = getLayoutInflater().inflate(R.layout.view_weixin_upgrade, null);

                    upgradeDialogView.findViewById(R.id.upgrade).setOnClickListener(this);
                    upgradeDialogView.findViewById(R.id.cancel).setOnClickListener(this);

                    upgradeDialog.setContentView(upgradeDialogView);

                    upgradeDialog.show();
                }
            }
			break;

            case R.id.umengsocialbtn: {
                a_2.a(this, "帮人帮己，大奖拿起：求下载安装Acme官方社交电视客户端“摇乐摇”，给你给我一个抽奖机会！请戳" + invitation.getUrl());
            }
            break;

            case R.id.upgrade:
                // Acts only while the dialog is showing. It closes the dialog and then opens the
                // client's web page through a generic view intent.
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.cancel();
                    Uri uri = Uri.parse("http://weixin.qq.com");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;

            case R.id.cancel:
                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.cancel();
                }
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        MobclickAgent.onEvent(this,"InvitationActivity");

        // The image loader from getServices fetches the QR image below.
        imageLoader = getServices();
        // This handler is replaced a few lines below by InvitationMessageHandler, so only that one receives
        // message 1.
        handler = new InvitationHandler(this);

        // Read before any view is bound; every later use of invitation depends on this extra being
        // present.
        invitation = (Invitation) getIntent().getSerializableExtra("invitation");

        handler = new InvitationMessageHandler(this);
        setLeftAction(new CloseClickListener(this));

        setTitleText("邀请好友");

        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(invitation.getUrl());

        qrImageView = (ImageView) findViewById(R.id.qrCodeImage);
        // The placeholder is set first so the view is not empty while the loader fetches the QR
        // image.
        qrImageView.setImageResource(R.drawable.default_img);
        imageLoader.displayImage(invitation.getQrCodeUrl(), qrImageView);

        rewardButton = (Button) findViewById(R.id.rewardButton);
        rewardButton.setOnClickListener(new CopyLinkClickListener(this));

        inviteButton = (Button) findViewById(R.id.inviteButton);
        inviteButton.setOnClickListener(new ShareAllClickListener(this));

        friendsButton = (Button) findViewById(R.id.friendsButton);
        // The accepted count heads the button text, with a fixed label on the second line.
        friendsButton.setText(invitation.getAcceptedCount() + "位好友\n接受邀请");
        friendsButton.setOnClickListener(new ShareClickListener(this));

        lotteryButton = (Button) findViewById(R.id.lotteryButton);

        // The button is enabled only when there is at least one token, and it shows the token
        // count; for example, 3 tokens put 3 on the first line, and a click reaches the lottery
        // case of onClick. A null or empty list shows 0, and the button stays disabled with no
        // listener.
        if (invitation.getTokens() != null && invitation.getTokens().size() > 0) {
            lotteryButton.setText(invitation.getTokens().size() + "次\n抽奖机会");
            lotteryButton.setOnClickListener(this);
            lotteryButton.setEnabled(true);
        } else {
            lotteryButton.setText("0次\n抽奖机会");
            lotteryButton.setEnabled(false);
        }

        // Posted once, one second after creation, to the InvitationMessageHandler assigned above.
        handler.sendEmptyMessageDelayed(1, 1000);

        // Keeps the screen awake while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Drops message 1 if it has not fired yet. onResume does not post it again, so if the
        // activity pauses within the first second, the message never arrives.
        handler.removeMessages(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
