/*
 * Handles the broadcast registered while the user logs in. It unregisters the fragment's
 * loginReceiver and, if the user is now logged in, opens the game screen with the signed URL kept
 * in pageTitle.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrarix.api.TokenStore;

final class GameLaunchReceiver extends BroadcastReceiver {
	final EPGGridFragment fragment;

	GameLaunchReceiver(EPGGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Unregistering first means each registration leads to at most one launch attempt.
		fragment.getActivity().unregisterReceiver(this.fragment.loginReceiver);
		if (TokenStore.getInstance(fragment.getActivity()).isLoggedIn()) {
			Intent game = new Intent(fragment.getActivity(), OpenLinkGameActivity.class);
			game.putExtra("bottleimage", fragment.pageTitle);
			this.fragment.startActivity(game);
		}
	}
}
