/*
 * Closes LogonActivity once a broadcast arrives while TokenStore reports a logged-in user; it
 * unregisters itself and clears the activity's loginReceiver before finishing, and broadcasts seen
 * while logged out change nothing.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrarix.api.TokenStore;

final class LogonFinishReceiver extends BroadcastReceiver {
	final LogonActivity activity;

	LogonFinishReceiver(LogonActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (TokenStore.getInstance(this.activity).isLoggedIn()) {
			this.activity.unregisterReceiver(this.activity.loginReceiver);
			this.activity.loginReceiver = null;
			this.activity.finish();
		}
	}
}
