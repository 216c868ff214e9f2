/*
 * On the broadcast it receives, reloads the user state and unregisters the fragment's
 * loginReceiver. If the user is now logged in, it opens OpenLinkGameActivity with the bottle image
 * URL.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OpenLinkGameReceiver extends BroadcastReceiver {
	final TopicTimelineFragment fragment;

	OpenLinkGameReceiver(TopicTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.userManager.load();

		// The receiver is unregistered before the login check, so it does not stay registered when
		// the user is still logged out.
		fragment.getActivity().unregisterReceiver(fragment.loginReceiver);

		if (fragment.userManager.isLoggedIn()) {
			Intent gameIntent = new Intent(fragment.getActivity(),
					OpenLinkGameActivity.class);
			gameIntent.putExtra("bottleimage", fragment.bottleImageUrl);
			fragment.startActivity(gameIntent);
		}
	}
}
