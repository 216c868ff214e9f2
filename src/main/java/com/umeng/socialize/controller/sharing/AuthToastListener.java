/*
 * Wraps an AuthListener so that a failed authorization shows a long toast before the event is
 * passed on. onComplete shows the toast when the bundle has no non-empty "uid", and still forwards
 * the result. onError always shows the toast. onStart and onCancel only forward. Each forward is
 * skipped when the wrapped listener is null.
 */
package com.umeng.socialize.controller.sharing;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.AuthListener;
import com.umeng.socialize.exception.SocializeException;

final class AuthToastListener implements AuthListener {

	final ShareController outer;

	private final AuthListener listener;
	private final Context context;

	AuthToastListener(ShareController outer,
			AuthListener listener, Context context) {
		this.outer = outer;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public final void onComplete(Bundle paramBundle, SHARE_MEDIA paramSHARE_MEDIA) {

		// paramBundle must not be null here. A complete event without a uid counts as a failure
		// only for the toast; the wrapped listener still gets onComplete.
		String str = paramBundle.getString("uid");
		if (TextUtils.isEmpty(str)) {
			Toast.makeText(this.context, "授权失败,请重试！", 1).show();
		}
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

		Toast.makeText(this.context, "授权失败,请重试！", 1).show();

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
