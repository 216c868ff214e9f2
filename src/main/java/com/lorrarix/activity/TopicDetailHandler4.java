/*
 * Does UI work for the topic detail fragment according to the message code. Code 0 toggles the
 * soft keyboard, and codes 1 and 2 animate the play icon on playButton and repostPlayButton
 * respectively. Each animation step shows levelIcons[playProgress % 3], increments playProgress,
 * and reschedules itself one second later while audio plays, otherwise it shows the idle icon
 * levelIcons[3]. PlayToggleClickListener and MediaPrepareRunnable start message 2, and the stopped
 * flag they share ends the loop.
 */
package com.lorrarix.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

final class TopicDetailHandler4 extends Handler {
	
	final TopicDetailFragment fragment;

	TopicDetailHandler4(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		if (message.what == 0)
		{
			InputMethodManager imm = (InputMethodManager) fragment
					.getActivity().getSystemService("input_method");
			// Show flags 0 and hide flag 2, which is InputMethodManager.HIDE_NOT_ALWAYS.
			imm.toggleSoftInput(0, 2);
		}
		else if (message.what == 1)
		{
			Resources resources = fragment.getResources();
			// playProgress % 3 cycles through the first three icons. For example, playProgress 7
			// shows levelIcons[1].
			Drawable drawable = resources
					.getDrawable(fragment.levelIcons[fragment.playProgress % 3]);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first.
			drawable.setBounds(0, 0,
					drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			fragment.playButton.setCompoundDrawables(drawable, null,
					null, null);
			fragment.playProgress += 1;

			// The null check comes before isPlaying, and a 1000 ms delay keeps one step per second
			// until playback ends.
			if ((!fragment.stopped) && (fragment.mediaPlayer!= null)&& (fragment.mediaPlayer.isPlaying()))
				fragment.refreshHandler.sendEmptyMessageDelayed(1, 1000L);
			else {
				Drawable idleDrawable = resources
						.getDrawable(fragment.levelIcons[3]);
				idleDrawable.setBounds(0, 0,
						idleDrawable.getMinimumWidth(),
						idleDrawable.getMinimumHeight());
				fragment.playButton.setCompoundDrawables(
						idleDrawable, null, null, null);
			}
		}
		else if (message.what == 2)
		{
			// Same steps as message 1 but on repostPlayButton. playProgress is shared by both
			// loops, so running both would skip icons.
			Resources resources = fragment.getResources();
			Drawable drawable = resources
					.getDrawable(fragment.levelIcons[fragment.playProgress % 3]);
			drawable.setBounds(0, 0,
					drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			fragment.repostPlayButton.setCompoundDrawables(drawable,
					null, null, null);
			fragment.playProgress += 1;

			if ((!fragment.stopped) && (fragment.mediaPlayer!= null)
					&& (fragment.mediaPlayer.isPlaying()))
				fragment.refreshHandler.sendEmptyMessageDelayed(2, 1000L);
			else {
				Drawable idleDrawable = resources
						.getDrawable(fragment.levelIcons[3]);
				idleDrawable.setBounds(0, 0,
						idleDrawable.getMinimumWidth(),
						idleDrawable.getMinimumHeight());
				fragment.repostPlayButton.setCompoundDrawables(
						idleDrawable, null, null, null);
			}
		}
	}
}
