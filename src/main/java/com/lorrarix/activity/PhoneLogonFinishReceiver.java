/*
 * Finishes LogonPhoneActivity when a broadcast arrives and TokenStore reports a logged-in user,
 * unregistering the activity's loginReceiver first; broadcasts received while logged out change
 * nothing.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrarix.api.TokenStore;

final class PhoneLogonFinishReceiver extends BroadcastReceiver {
	final LogonPhoneActivity activity;

	PhoneLogonFinishReceiver(LogonPhoneActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (TokenStore.getInstance(this.activity).isLoggedIn()) {
			this.activity.unregisterReceiver(this.activity.loginReceiver);
			this.activity.finish();
		}
	}
}
