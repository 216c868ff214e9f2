/*
 * Exit-button handler that stops the activity's background music player when one exists, then
 * finishes the activity.
 */
package com.lorrarix.activity;

import android.view.View;

final class ExitButtonListener implements View.OnClickListener {
	ExitButtonListener(CAICAICAIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The null check lets the screen close even when no player was created.
		if (activity.bgMusicPlayer != null) {
			activity.bgMusicPlayer.stop();
		}
		activity.finish();
	}

	final CAICAICAIActivity activity;
}
