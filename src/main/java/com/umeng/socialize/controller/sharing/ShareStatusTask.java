/*
 * Background task that runs the controller's initialize and reports the returned code, with the
 * outer controller's shareEntity, to a ShareStatusListener. onPreExecute signals onStart first,
 * and the listener may be null.
 */
package com.umeng.socialize.controller.sharing;

import android.content.Context;

import com.umeng.socialize.controller.listener.ShareStatusListener;

final class ShareStatusTask extends AsyncShareTask {
	final ShareController outer;
	private final ShareStatusListener listener;
	private final GuardedShareController controller;
	private final Context context;

	ShareStatusTask(ShareController outer, ShareStatusListener listener,
			GuardedShareController controller, Context context) {
		this.outer = outer;
		this.listener = listener;
		this.controller = controller;
		this.context = context;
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

		if (200 != localInteger) {

		}

		// The code is passed on whatever its value, 200 or not.
		if (this.listener != null)
			this.listener.onComplete(localInteger, this.outer.shareEntity);
	}

	@Override
	protected final Object doInBackground() {
		return this.controller.initialize(this.context);
	}
}
