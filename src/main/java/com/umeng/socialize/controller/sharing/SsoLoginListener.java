/*
 * Finishes openShareActivity once authorization ends. Complete, error and cancel each call
 * onAuthFinished on the ShareActivityListener when it is non-null. Only a completed authorization
 * with a non-empty uid saves that uid and starts the prepared share-screen intent. onStart is
 * ignored.
 */
package com.umeng.socialize.controller.sharing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.auth.AuthTokenStore;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.AuthListener;
import com.umeng.socialize.controller.listener.ShareActivityListener;
import com.umeng.socialize.exception.SocializeException;

final class SsoLoginListener implements AuthListener {

	final ShareController outer;
	private final ShareActivityListener listener;
	private final Context context;
	private final Intent intent;

	SsoLoginListener(ShareController outer, ShareActivityListener listener,
			Context context, Intent intent) {
		this.outer = outer;
		this.listener = listener;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public final void onComplete(Bundle paramBundle, SHARE_MEDIA paramSHARE_MEDIA) {

		// paramBundle must not be null. onAuthFinished is called before the uid check, so it fires
		// even when a complete event carries no uid and no screen opens.
		String str = paramBundle.getString("uid");

		if (this.listener != null) {
			this.listener.onAuthFinished();
		}
		if (!TextUtils.isEmpty(str)) {

			AuthTokenStore.saveUsid(this.context, paramSHARE_MEDIA, str);

			Log.d(ShareController.TAG, "do oauth successed " + paramSHARE_MEDIA);

			// The intent already carries the "dc" and "sns" extras set in openShareActivity.
			this.context.startActivity(this.intent);
		}
	}

	@Override
	public final void onStart(SHARE_MEDIA paramSHARE_MEDIA) {

	}

	@Override
	public final void onError(SocializeException paramSocializeException,
			SHARE_MEDIA paramSHARE_MEDIA) {

		if (this.listener != null) {
			this.listener.onAuthFinished();
		}

	}

	@Override
	public final void onCancel(SHARE_MEDIA paramSHARE_MEDIA) {

		if (this.listener != null) {
			this.listener.onAuthFinished();
		}
	}
}
