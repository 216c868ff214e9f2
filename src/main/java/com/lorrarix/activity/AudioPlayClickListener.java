/*
 * Toggles topic audio playback through the fragment's paused and stopped flags. The first tap
 * starts the fragment's player thread. Later taps pause the media player if it is playing, or
 * resume it and schedule a refresh message otherwise.
 */
package com.lorrarix.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

final class AudioPlayClickListener implements View.OnClickListener {

	final TopicDetailFragment fragment;

	AudioPlayClickListener(TopicDetailFragment topicDetailActivity) {
		this.fragment = topicDetailActivity;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.paused) {
			fragment.paused = true;
			fragment.stopped = false;

			if (!fragment.stopped) {
				fragment.playerThread.start();
			}
		} else {

			if (!fragment.mediaPlayer.isPlaying()) {
				fragment.stopped = false;

				if (!fragment.stopped) {
					fragment.mediaPlayer.start();
					fragment.refreshHandler.sendEmptyMessageDelayed(1, 10);
				}
			} else {
				fragment.stopped = true;
				fragment.mediaPlayer.pause();
				// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
				// first.
				Drawable drawable = fragment.getResources().getDrawable(fragment.levelIcons[3]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				fragment.playButton.setCompoundDrawables(drawable, null, null, null);
			}
		}
	}
}
