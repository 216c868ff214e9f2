/*
 * Top-level sharing controller. It checks through AuthTokenStore whether a platform is authorized,
 * then either starts a background task for the share, account lookup or initialization, or runs
 * authorization first. In openShareActivity, authorization goes through a chain of listeners.
 * SsoLoginListener opens the share screen once a uid arrives, and CompositeAuthListener updates
 * stored tokens and notifies registered listeners. For SHARE_MEDIA.SINA with an Activity and an
 * SsoHandler, single sign-on is tried, falling back to AuthDialog on error. It also launches email
 * and SMS intents and the social panel popup, reading content from shareEntity.
 */
package com.umeng.socialize.controller.sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.socialize.auth.AuthTokenStore;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareEntity;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareRequest;
import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.ServiceFactory;
import com.umeng.socialize.controller.SocializeController;
import com.umeng.socialize.controller.SsoHandler;
import com.umeng.socialize.controller.listener.AccountInfoListener;
import com.umeng.socialize.controller.listener.AuthListener;
import com.umeng.socialize.controller.listener.ExtrasShareListener;
import com.umeng.socialize.controller.listener.PostShareListener;
import com.umeng.socialize.controller.listener.ShareActivityListener;
import com.umeng.socialize.controller.listener.ShareStatusListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.view.AuthDialog;
import com.umeng.socialize.view.ShareActivity;
import com.umeng.socialize.view.SocialPopupWindow;
import com.umeng.socialize.view.panel.SocialPanelView;

import java.util.HashMap;
import java.util.Map;

public class ShareController extends GuardedShareController implements SocializeController {

	static final String TAG = ShareController.class.getName();
	/**
	 * Static fallback configuration returned by getConfig when shareEntity has none, shared by all
	 * instances.
	 */
	private static SocializeConfig sharedBean = new SocializeConfig();

	public static volatile Map cache = new HashMap();

	@Override
	public final void postShare(Context paramContext, SHARE_MEDIA paramSHARE_MEDIA,
			UMShareMsg paramUMShareMsg, PostShareListener listener) {
		// Only an authorized platform is posted to. Its stored usid is passed as the second
		// argument of postShareByUsid, and a null text is replaced with an empty string first.
		// Otherwise the listener gets onStart and then onComplete with -101 at once, with no
		// background work.
		if (AuthTokenStore.isAuthorized(paramContext, paramSHARE_MEDIA)) {
			String str = AuthTokenStore.getUsid(paramContext, paramSHARE_MEDIA);
			if (paramUMShareMsg.text == null)
				paramUMShareMsg.text = "";
			postShareByUsid(paramContext, str, paramSHARE_MEDIA.toString(), paramUMShareMsg,
					listener);
			return;
		}
		if (listener != null) {
			listener.onStart();
			listener.onComplete(paramSHARE_MEDIA, -101, this.shareEntity);
		}
	}

	@Override
	public final void setShareContent(String content) {
		this.shareEntity.setShareContent(content);
	}

	@Override
	public final boolean clearShare() {
		this.shareEntity.clear();
		return true;
	}

	@Override
	public final void openShareActivity(Context paramContext, SHARE_MEDIA paramSHARE_MEDIA,
			ShareActivityListener listener) {
		Intent localIntent = new Intent(paramContext, ShareActivity.class);
		// The intent is built before the authorization check so it can be started here directly or
		// later by SsoLoginListener once authorization succeeds.
		localIntent.putExtra("dc", this.shareEntity.descriptor);
		localIntent.putExtra("sns", paramSHARE_MEDIA.toString());
		if (AuthTokenStore.isAuthorized(paramContext, paramSHARE_MEDIA)) {
			if (listener != null)
				listener.onOpen();
			paramContext.startActivity(localIntent);
			return;
		}
		SsoLoginListener localSsoLoginListener = new SsoLoginListener(this,
				listener, paramContext, localIntent);

		// creates the fallback config when the entity has none
		getConfig();
		// Listeners registered for AuthListener in SocializeConfig are notified after
		// SsoLoginListener on every authorization outcome.
		AuthListener[] registeredListeners = (AuthListener[]) SocializeConfig.getListeners(AuthListener.class);

		CompositeAuthListener localCompositeAuthListener = new CompositeAuthListener(
				this, paramContext, localSsoLoginListener, registeredListeners);

		SsoHandler ssoHandler = getConfig().getSsoHandler();
		// Single sign-on is tried only for SHARE_MEDIA.SINA with an SsoHandler configured. Any
		// other platform, or no handler, goes straight to the authorization dialog.
		if ((paramSHARE_MEDIA != SHARE_MEDIA.SINA) || (ssoHandler == null)) {
			authorizeInDialog(paramContext, paramSHARE_MEDIA, localCompositeAuthListener);
			return;
		}

		// SSO needs an Activity. AppKeyTask is given SsoAppKeyCallback, whose onComplete sets the
		// fetched key on the handler and calls authorize. SsoFallbackListener reopens the dialog
		// if that fails.
		if ((paramContext instanceof Activity)) {
			Activity localActivity = (Activity) paramContext;

			SsoFallbackListener localSsoFallbackListener = new SsoFallbackListener(
					this, localCompositeAuthListener, localActivity);

			SsoAppKeyCallback localSsoAppKeyCallback = new SsoAppKeyCallback(
					this, localActivity, paramSHARE_MEDIA,
					localSsoFallbackListener, ssoHandler);

			new AppKeyTask(this, localSsoAppKeyCallback, this, localActivity).start();

		} else {

			Log.e("com.umeng.socialize",
					"can`t do sso,the context param is not activity.");

			authorizeInDialog(paramContext, paramSHARE_MEDIA, localCompositeAuthListener);
		}

	}

	/**
	 * Wraps the listener in AuthToastListener, reports onStart through that wrapper before the
	 * dialog is shown, and hands the same wrapper to AuthDialog.
	 */
	void authorizeInDialog(Context paramContext,SHARE_MEDIA paramSHARE_MEDIA, AuthListener listener) {
		AuthToastListener localAuthToastListener = new AuthToastListener(this, listener, paramContext);

		AuthDialog authDialog = new AuthDialog(paramContext, this.shareEntity, paramSHARE_MEDIA, localAuthToastListener);

		localAuthToastListener.onStart(paramSHARE_MEDIA);
		SocializeUtils.safeShowDialog(authDialog);
	}

	@Override
	public final void postShareWithExtras(Context paramContext, SHARE_MEDIA paramSHARE_MEDIA, ExtrasShareListener listener,
			String... paramArrayOfString) {
		String str;
		if (AuthTokenStore.isAuthorized(paramContext, paramSHARE_MEDIA)) {
			str = AuthTokenStore.getUsid(paramContext, paramSHARE_MEDIA);
		} else {
			// Not authorized: the listener gets onStart and onComplete with a -101 response, and
			// the share is not posted.
			if (listener != null) {
				listener.onStart();
				ShareResponse response = new ShareResponse(-101);
				ShareEntity entity = this.shareEntity;
				listener.onComplete(response, entity);
			}
			return;
		}
		
		
		SharePlatform localSharePlatform = new SharePlatform(paramSHARE_MEDIA.toString(), str);

		new PlatformShareTask(this, listener, this, paramContext, localSharePlatform,
				paramArrayOfString, paramSHARE_MEDIA).start();
	}

	@Override
	public final void requestAccountInfo(Context paramContext, AccountInfoListener listener,
			SHARE_MEDIA paramSHARE_MEDIA) {
		// An empty or missing usid ends at once with onStart and then onComplete(-101, null).
		// Otherwise ShareInfoTask fetches the account info in the background, using the usid as
		// its token.
		String str = AuthTokenStore.getUsid(paramContext, paramSHARE_MEDIA);
		if (TextUtils.isEmpty(str)) {
			if (listener != null)
				listener.onStart();
			if (listener != null)
				listener.onComplete(-101, null);
			return;
		}
		ShareInfoTask localShareInfoTask = new ShareInfoTask(this, listener,

		this, paramContext, paramSHARE_MEDIA, str);
		localShareInfoTask.start();
	}

	@Override
	public final void initializeInBackground(Context paramContext, ShareStatusListener listener) {
		ShareStatusTask localShareStatusTask = new ShareStatusTask(this,
				listener, this, paramContext);
		localShareStatusTask.start();
	}

	public final void postShareRequest(Context paramContext, ShareRequest request, ShareStatusListener listener) {

		ShareRequestCallback callback = new ShareRequestCallback(this, listener, request, paramContext);

		new ShareRequestTask(this, callback, paramContext, request).start();
	}

	@Override
	public final void postShareByUsid(Context paramContext, String paramString1, String paramString2, UMShareMsg paramUMShareMsg, PostShareListener listener) {
		// Argument order matters: paramString2 is the platform name and paramString1 the string
		// used as the SharePlatform key, and PostShareTask takes them in the reverse order.
		PostShareTask localPostShareTask = new PostShareTask(this, listener,
				paramString2, paramString1, this, paramContext,
				paramUMShareMsg);

		localPostShareTask.start();
	}

	@Override
	public final SocializeConfig getConfig() {
		SocializeConfig localConfig;
		// The entity's own config wins. The static fallback is used only when the entity has none,
		// and it is recreated if it was ever set to null.
		if (this.shareEntity.getConfig() == null){
			if(sharedBean == null){
				sharedBean = new SocializeConfig();
			}
			localConfig = sharedBean;
		} else {
			localConfig = this.shareEntity.getConfig();
		}
		return localConfig;
	}

	@Override
	public final void shareToEmail(Context paramContext) {
		ResolveInfo localResolveInfo = null;
		ShareEntity entity = getShareConfig();

		// SEND intent typed for email. If the image path yields a Uri, the image is attached as a
		// stream and the type is widened to cover both image and email.
		Intent localIntent = new Intent("android.intent.action.SEND");
		String str1 = getConfig().getMailSubject();
		localIntent.putExtra("android.intent.extra.TITLE", "Share");
		localIntent.setType("message/rfc822");
		
		
		String str2 = getShareConfig().getShareContent();

		String str3 = null;
		UMImage image = (UMImage) getShareConfig().findMedia(UMImage.class);

		if (image != null) {
			str3 = image.getImagePath();
		}
		if (str3 != null) {
			Uri uri = SocializeUtils.getFileUri(paramContext, str3);
			if (uri != null) {
				localIntent.putExtra("android.intent.extra.STREAM",
						uri);
				localIntent.setType("image/png;message/rfc822");
			}
		}

		if (!TextUtils.isEmpty(str2))
			localIntent.putExtra("android.intent.extra.TEXT",
					Html.fromHtml(str2));
		localIntent.putExtra("android.intent.extra.SUBJECT", str1);
		try {
			PackageManager packageManager = paramContext
					.getPackageManager();

			// Picks an activity whose package ends in .gm or whose name contains gmail. The last
			// match in the list wins, and with no match the intent stays unbound for the system to
			// resolve.
			for (ResolveInfo localResolveInfo2 : packageManager
					.queryIntentActivities(localIntent, 0)) {
				if ((localResolveInfo2.activityInfo.packageName.endsWith(".gm"))
						|| (localResolveInfo2.activityInfo.name
								.toLowerCase().contains("gmail")))
					localResolveInfo = localResolveInfo2;
			}
			if (localResolveInfo != null) {
				localIntent.setClassName(
						localResolveInfo.activityInfo.packageName,
						localResolveInfo.activityInfo.name);
			} else {
				Log.w("com.umeng.socialize", "no found gamail package...");
			}
		} catch (Exception localException) {
			Log.w("com.umeng.socialize", "", localException);
		}

		// The share is logged as email only when startActivity does not throw. On failure a long
		// toast is shown instead.
		try {
			paramContext.startActivity(localIntent);
			SocializeUtils.logShare(paramContext, entity.descriptor, entity.getShareContent(),
					entity.getMedia(), "email");
		} catch (Throwable localThrowable) {
			Log.w(TAG, "", localThrowable);
			Toast.makeText(paramContext, "无法通过邮件分享！", 1).show();
		}
	}

	@Override
	public final void showSocialPanel(Context paramContext) {
		SocialPanelView panelView = new SocialPanelView(paramContext);

		panelView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

		SocialPopupWindow popupWindow = new SocialPopupWindow(paramContext, panelView, 
				ServiceFactory.getService(this.shareEntity.descriptor, RequestType.SOCIAL));

		popupWindow.setFocusable(true);
		
		// The background drawable, together with setFocusable, lets the popup be dismissed by the
		// back key or by touches outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		panelView.setOnCloseListener(new DismissOnClickListener(this, popupWindow));

		// paramContext must be an Activity, because its decor view anchors the popup. 80 is
		// Gravity.BOTTOM, so the panel opens at the bottom with no offset.
		popupWindow.showAtLocation(((Activity) paramContext).getWindow()
				.getDecorView(), 80, 0, 0);
	}


	@Override
	public final void shareToSms(Context paramContext) {
		ShareEntity localconfig = getShareConfig();

		// Unlike email, startActivity is not wrapped in a try block here. If it throws, the share
		// is not logged and the exception reaches the caller.
		Intent localIntent = new Intent("android.intent.action.VIEW");
		localIntent.setType("vnd.android-dir/mms-sms");
		localIntent.putExtra("sms_body", getShareConfig().getShareContent());
		paramContext.startActivity(localIntent);

		SocializeUtils.logShare(paramContext, localconfig.descriptor,
				localconfig.getShareContent(), localconfig.getMedia(), "sms");
	}
}
