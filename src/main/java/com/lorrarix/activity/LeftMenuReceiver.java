/*
 * On any broadcast, whatever its intent, passes the application's current user to the left menu
 * fragment's update routine.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrarix.app.YLYApplication;

final class LeftMenuReceiver extends BroadcastReceiver {

	LeftMenuReceiver(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}

	public final void onReceive(Context context, Intent intent) {
		LeftMenuFragment.postUserUpdate(fragment,
				YLYApplication.currentUser);
	}

	final LeftMenuFragment fragment;
}
