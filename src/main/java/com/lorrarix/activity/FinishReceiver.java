/*
 * Broadcast receiver that, on any broadcast it gets, unregisters the activity's postedReceiver and
 * then finishes the screenshot activity.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
	final ScreenShotActivity activity;

	FinishReceiver(final ScreenShotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.unregisterReceiver(activity.postedReceiver);
		activity.finish();
	}

}
