package com.lorrarix.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

/**
 * what 0 toggles the soft keyboard; 1 and 2 animate the play and repost play buttons once per
 * second while playback continues.
 */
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
			InputMethodManager localInputMethodManager = (InputMethodManager) fragment
					.getActivity().getSystemService("input_method");
			localInputMethodManager.toggleSoftInput(0, 2);
		}
		else if (message.what == 1)
		{
			Resources localResources = fragment.getResources();
			Drawable localDrawable = localResources
					.getDrawable(fragment.levelIcons[fragment.playProgress % 3]);
			localDrawable.setBounds(0, 0,
					localDrawable.getMinimumWidth(),
					localDrawable.getMinimumHeight());
			fragment.playButton.setCompoundDrawables(localDrawable, null,
					null, null);
			fragment.playProgress += 1;

			// Reschedules itself only while playing and not stopped; otherwise shows the idle icon
			// and the loop ends.
			if ((!fragment.stopped) && (fragment.mediaPlayer!= null)&& (fragment.mediaPlayer.isPlaying()))
				fragment.refreshHandler.sendEmptyMessageDelayed(1, 1000L);
			else {
				Drawable localDrawable2 = localResources
						.getDrawable(fragment.levelIcons[3]);
				localDrawable2.setBounds(0, 0,
						localDrawable2.getMinimumWidth(),
						localDrawable2.getMinimumHeight());
				fragment.playButton.setCompoundDrawables(
						localDrawable2, null, null, null);
			}
		}
		else if (message.what == 2)
		{
			Resources localResources = fragment.getResources();
			Drawable localDrawable = localResources
					.getDrawable(fragment.levelIcons[fragment.playProgress % 3]);
			localDrawable.setBounds(0, 0,
					localDrawable.getMinimumWidth(),
					localDrawable.getMinimumHeight());
			fragment.repostPlayButton.setCompoundDrawables(localDrawable,
					null, null, null);
			fragment.playProgress += 1;

			// Same loop as message 1, for the repost play button.
			if ((!fragment.stopped) && (fragment.mediaPlayer!= null)
					&& (fragment.mediaPlayer.isPlaying()))
				fragment.refreshHandler.sendEmptyMessageDelayed(2, 1000L);
			else {
				Drawable localDrawable3 = localResources
						.getDrawable(fragment.levelIcons[3]);
				localDrawable3.setBounds(0, 0,
						localDrawable3.getMinimumWidth(),
						localDrawable3.getMinimumHeight());
				fragment.repostPlayButton.setCompoundDrawables(
						localDrawable3, null, null, null);
			}
		}
	}
}
