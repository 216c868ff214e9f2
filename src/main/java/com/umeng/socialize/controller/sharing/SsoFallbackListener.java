/*
 * Sits between single sign-on and the composite listener. Start, complete and cancel are forwarded
 * unchanged. An error is logged and answered by retrying authorization in the dialog through
 * ShareController.authorizeInDialog. The retry wraps the same listener in FallbackAuthListener, so
 * the dialog's result reaches that listener but the dialog's onStart does not.
 */
package com.umeng.socialize.controller.sharing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.AuthListener;
import com.umeng.socialize.exception.SocializeException;

final class SsoFallbackListener implements AuthListener {

	final ShareController outer;
	private final AuthListener listener;
	private final Activity activity;

	SsoFallbackListener(ShareController outer,

	AuthListener listener, Activity activity) {

		this.outer = outer;
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public final void onComplete(Bundle paramBundle, SHARE_MEDIA paramSHARE_MEDIA) {

		if (this.listener != null) {
			this.listener.onComplete(paramBundle, paramSHARE_MEDIA);
		}
	}

	@Override
	public final void onStart(SHARE_MEDIA paramSHARE_MEDIA) {

		if (this.listener != null) {
			this.listener.onStart(paramSHARE_MEDIA);
		}

	}

	@Override
	public final void onError(SocializeException paramSocializeException,
			SHARE_MEDIA paramSHARE_MEDIA) {

		Log.e("com.umeng.socialize", "do auth by sso failed."
				+ paramSocializeException.toString());
		Log.e(ShareController.TAG, "", paramSocializeException);

		FallbackAuthListener localFallbackAuthListener = new FallbackAuthListener(

		this, this.listener);

		// The wrapped listener gets no onError for the failed SSO attempt; only the dialog's own
		// outcome is reported to it.
		this.outer.authorizeInDialog(this.activity, paramSHARE_MEDIA,
				localFallbackAuthListener);
	}

	@Override
	public final void onCancel(SHARE_MEDIA paramSHARE_MEDIA) {

		if (this.listener != null)
			this.listener.onCancel(paramSHARE_MEDIA);
	}
}
