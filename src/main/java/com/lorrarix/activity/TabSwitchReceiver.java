/*
 * Handles a broadcast for HomeTabFragment by unregistering messageReceiver, then selecting the
 * "home_msgbox" tab if TokenStore reports a login, or the fragment's currentTab otherwise.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrarix.api.TokenStore;

final class TabSwitchReceiver extends BroadcastReceiver {
	final HomeTabFragment fragment;

	TabSwitchReceiver(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	public final void onReceive(Context context, Intent intent) {
		// Unregistered before the tab switch, whether or not a login happened.
		this.fragment.getActivity().unregisterReceiver(this.fragment.messageReceiver);
		if (TokenStore.getInstance(this.fragment.getActivity()).isLoggedIn()) {
			this.fragment.tabHost.setCurrentTabByTag("home_msgbox");
		} else {
			this.fragment.tabHost.setCurrentTabByTag(this.fragment.currentTab);
		}
	}
}
