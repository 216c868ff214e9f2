/*
 * Background task that posts one message to one platform and reports the outcome as an integer
 * code. onPreExecute signals onStart. doInBackground builds a single SharePlatform from the media
 * name and the appKey string, then sends it through the controller's shareBatch. onPostExecute
 * maps the name back to SHARE_MEDIA and passes platform, code and the outer controller's
 * shareEntity to onComplete.
 */
package com.umeng.socialize.controller.sharing;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareResponse;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.PostShareListener;

final class PostShareTask extends AsyncShareTask {
	final ShareController outer;
	private final PostShareListener listener;
	private final String mediaName;
	private final String appKey;
	private final GuardedShareController controller;
	private final Context context;
	private final UMShareMsg shareMsg;

	PostShareTask(ShareController outer, PostShareListener listener, String mediaName,
			String appKey, GuardedShareController controller, Context context,
			UMShareMsg shareMsg) {
		this.outer = outer;
		this.listener = listener;
		this.mediaName = mediaName;
		this.appKey = appKey;
		this.controller = controller;
		this.context = context;
		this.shareMsg = shareMsg;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (this.listener != null)
			this.listener.onStart();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer localInteger = (Integer) result;
		super.onPostExecute(localInteger);

		SHARE_MEDIA localSNSPlatform = SHARE_MEDIA.fromName(this.mediaName);

		if (localInteger != 200) {

		}

		if (this.listener != null)
			this.listener.onComplete(localSNSPlatform, localInteger, this.outer.shareEntity);
	}

	@Override
	protected final Object doInBackground() {

		SharePlatform localSharePlatform = new SharePlatform(this.mediaName,
				this.appKey);

		ShareResponse localShareResponse = this.controller.shareBatch(
				this.context, new SharePlatform[] { localSharePlatform },
				this.shareMsg);

		SHARE_MEDIA localSNSPlatform = SHARE_MEDIA.fromName(this.mediaName);

		if (localSNSPlatform != null) {
			// GuardedShareController.shareBatch never returns null, so the response can be read
			// without a check.
			int errorCode = localShareResponse.getPlatformStatus(localSNSPlatform);
			// The per-platform status wins unless it is -102. For example, a platform status of
			// 200 is returned as 200, while -102 falls back to the response's overall status. A
			// name that fromName does not resolve also uses the overall status.
			if (-102 != errorCode) {
				return errorCode;
			}
		}
		return localShareResponse.getStatus();
	}
}
