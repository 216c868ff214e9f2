/*
 * Sends one authorization event to a primary listener and then to an array of extra listeners, in
 * that order, and keeps the stored credentials for the platform in step with the outcome. A
 * completed authorization saves the access key and secret, and the uid, into AuthTokenStore when
 * they are present. An error or cancel removes the stored token for the platform before any
 * listener is notified, so listeners see the store already updated. Either the primary listener or
 * the array may be null.
 */
package com.umeng.socialize.controller.sharing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.auth.AuthTokenStore;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.AuthListener;
import com.umeng.socialize.exception.SocializeException;

final class CompositeAuthListener implements AuthListener {

	final ShareController outer;
	private final Context context;
	private final AuthListener listener;
	/**
	 * Extra listeners, called after the primary one. Each element is called without a null check,
	 * so elements must be non-null.
	 */
	private final AuthListener[] listeners;

	CompositeAuthListener(ShareController outer, Context context,
			AuthListener listener, AuthListener[] listeners) {
		this.outer = outer;
		this.context = context;
		this.listener = listener;
		this.listeners = listeners;
	}

	@Override
	public final void onComplete(Bundle paramBundle, SHARE_MEDIA paramSHARE_MEDIA) {

		if (paramBundle != null) {

			String str1 = paramBundle.getString("uid");
			String str2 = paramBundle.getString("access_key");
			String str3 = paramBundle.getString("access_secret");

			// Key and secret are saved only as a pair: if either is empty, neither is stored. The
			// uid below is saved on its own.
			if ((!TextUtils.isEmpty(str2)) && (!TextUtils.isEmpty(str3))) {
				AuthTokenStore
						.saveAccessToken(this.context, paramSHARE_MEDIA, str2,
								str3);
			}

			if (!TextUtils.isEmpty(str1)) {
				AuthTokenStore.saveUsid(this.context, paramSHARE_MEDIA, str1);
			}

		}

		if (this.listener != null) {
			this.listener.onComplete(paramBundle, paramSHARE_MEDIA);
		}
		if (this.listeners != null) {
			for (AuthListener localListener : this.listeners) {
				localListener.onComplete(paramBundle, paramSHARE_MEDIA);
			}
		}
	}

	@Override
	public final void onStart(SHARE_MEDIA paramSHARE_MEDIA) {

		if (this.listener != null) {
			this.listener.onStart(paramSHARE_MEDIA);
		}
		if (this.listeners != null)
			for (AuthListener localListener : this.listeners)
				localListener.onStart(paramSHARE_MEDIA);
	}

	@Override
	public final void onError(SocializeException paramSocializeException,
			SHARE_MEDIA paramSHARE_MEDIA) {

		AuthTokenStore.removeToken(this.context, paramSHARE_MEDIA);

		if (this.listener != null) {
			this.listener.onError(paramSocializeException, paramSHARE_MEDIA);
		}
		if (this.listeners != null)
			for (AuthListener localListener : this.listeners)
				localListener.onError(paramSocializeException, paramSHARE_MEDIA);
	}

	@Override
	public final void onCancel(SHARE_MEDIA paramSHARE_MEDIA) {

		AuthTokenStore.removeToken(this.context, paramSHARE_MEDIA);

		if (this.listener != null) {
			this.listener.onCancel(paramSHARE_MEDIA);
		}
		if (this.listeners != null){
			for (AuthListener localListener : this.listeners){
				localListener.onCancel(paramSHARE_MEDIA);
			}
		}
	}
}
