package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts to the broadcast after a login attempt and opens the game for the URL saved in
 * shotUrl.
 */
final class GameLaunchReceiver2 extends BroadcastReceiver {
	final ScreenShotActivity activity;

	GameLaunchReceiver2(final ScreenShotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Unregisters itself first, so it acts at most once per registration.
		activity.unregisterReceiver(activity.loginReceiver);

			// The login state is refreshed before it is read; a user who is still logged out gets
			// no game screen.
			activity.tokenStore.refresh();
			if (activity.tokenStore.isLoggedIn()) {
				Intent newIntent = new Intent(activity,
						OpenLinkGameActivity.class);
				newIntent.putExtra("bottleimage", activity.shotUrl);
				activity.startActivity(newIntent);
			}
	}

}
