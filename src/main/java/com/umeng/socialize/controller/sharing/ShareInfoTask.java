/*
 * Background task that fetches account info for one platform with a token and reports the status
 * and info to an AccountInfoListener. onPreExecute signals onStart, doInBackground calls the
 * controller's fetchAccountInfo, and onPostExecute unpacks the result.
 */
package com.umeng.socialize.controller.sharing;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.AccountInfoListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.net.AccountInfoResponse;

final class ShareInfoTask extends AsyncShareTask {
	final ShareController outer;
	private final AccountInfoListener listener;
	private final GuardedShareController controller;
	private final Context context;
	private final SHARE_MEDIA media;
	private final String token;

	ShareInfoTask(ShareController outer,
			AccountInfoListener listener, GuardedShareController controller,
			Context context, SHARE_MEDIA media, String token) {
		this.outer = outer;
		this.listener = listener;
		this.controller = controller;
		this.context = context;
		this.media = media;
		this.token = token;
	}
	
	/**
	 * A NullPointerException or SocializeException from the fetch is logged and turned into a null
	 * result. This is handled the same way as the null the controller returns when it is not
	 * ready.
	 */
	private AccountInfoResponse fetchShareInfo() {
		AccountInfoResponse response = null;
		try {
			response = this.controller.fetchAccountInfo(this.context,
					this.media, this.token);
		} catch (NullPointerException localNullPointerException) {
			Log.e(ShareController.TAG,
					localNullPointerException.toString());
		} catch (SocializeException localSocializeException) {
			Log.e(ShareController.TAG,
					localSocializeException.toString());
		}
		return response;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (this.listener != null)
			this.listener.onStart();
	}

	@Override
	protected final void onPostExecute(Object result) {
		AccountInfoResponse response = (AccountInfoResponse) result;
		super.onPostExecute(response);

		if (this.listener != null) {
			if (response != null)
				this.listener.onComplete(response.status,
						response.accountInfo);
			else {
				// A null result is reported as -102 with no account info, so the listener still
				// gets onComplete.
				this.listener.onComplete(-102, null);
			}
		}
	}

	@Override
	protected final Object doInBackground() {
		return fetchShareInfo();
	}
}
