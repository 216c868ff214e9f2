/*
 * Toggles repost audio on click. The first tap starts playerThread, which prepares and plays the
 * audio. Later taps resume or pause the player: resuming restarts message 2 to animate the icon,
 * and pausing shows the idle icon levelIcons[3].
 */
package com.lorrarix.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

final class PlayToggleClickListener implements View.OnClickListener {
	
	final TopicDetailFragment fragment;

	PlayToggleClickListener(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (!fragment.paused) {
			// Nothing here sets paused back to false, so later taps take the else branch. This
			// matters because a Thread can be started only once.
			fragment.paused = true;
			fragment.stopped = false;
			if (!fragment.stopped)
				fragment.playerThread.start();
		} else {
			if (!fragment.mediaPlayer.isPlaying()) {
				fragment.stopped = false;
				if (!fragment.stopped) {
					fragment.mediaPlayer.start();
					fragment.refreshHandler.sendEmptyMessageDelayed(2, 10L);
				}
			} else {
				fragment.mediaPlayer.pause();
				// Setting stopped makes TopicDetailHandler4 stop rescheduling its icon animation.
				fragment.stopped = true;

				Drawable drawable = fragment.getResources().getDrawable(
						fragment.levelIcons[3]);
				drawable.setBounds(0, 0,
						drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				fragment.repostPlayButton.setCompoundDrawables(drawable,
						null, null, null);
			}
		}
	}
}
