/*
 * Passes complete, error and cancel events straight to a wrapped listener, skipping each when that
 * listener is null, but drops onStart. SsoFallbackListener hands it to the dialog authorization
 * after single sign-on fails, so the onStart that authorizeInDialog sends never reaches the
 * wrapped listener.
 */
package com.umeng.socialize.controller.sharing;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.AuthListener;
import com.umeng.socialize.exception.SocializeException;

final class FallbackAuthListener implements AuthListener {

	final SsoFallbackListener parent;

	private final AuthListener listener;

	FallbackAuthListener(SsoFallbackListener parent, AuthListener listener) {
		this.parent = parent;
		this.listener = listener;
	}

	@Override
	public final void onComplete(Bundle paramBundle, SHARE_MEDIA paramSHARE_MEDIA) {

		if (this.listener != null) {
			this.listener.onComplete(paramBundle, paramSHARE_MEDIA);
		}
	}

	/**
	 * Empty, so the start of the dialog retry is not reported.
	 */
	@Override
	public final void onStart(SHARE_MEDIA paramSHARE_MEDIA) {

	}

	@Override
	public final void onError(SocializeException paramSocializeException,
			SHARE_MEDIA paramSHARE_MEDIA) {

		if (this.listener != null) {
			this.listener.onError(paramSocializeException, paramSHARE_MEDIA);
		}
	}

	@Override
	public final void onCancel(SHARE_MEDIA paramSHARE_MEDIA) {

		if (this.listener != null) {
			this.listener.onCancel(paramSHARE_MEDIA);
		}
	}
}
