/*
 * Play button handler with three cases. On the first tap, while playbackStopped is false, it sets
 * that flag and starts playThread. Later taps resume an idle mediaPlayer and schedule uiHandler
 * message 1, or pause a playing one and switch the button icon to badgeIconIds[3].
 */
package com.lorrarix.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

final class VoiceToggleListener implements View.OnClickListener
{
    final TopicDetailActivity activity;
    
	VoiceToggleListener(TopicDetailActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	public final void onClick(View view)
	{
		if (!activity.playbackStopped)
		{
			// A Thread can be started only once, so this flag keeps later taps from calling
			// playThread.start again.
			activity.playbackStopped = true;
			activity.paused = false;
			if (!activity.paused)
				activity.playThread.start();
		}
		else if (!activity.mediaPlayer.isPlaying())
		{
			activity.paused = false;
			if (!activity.paused)
			{
				activity.mediaPlayer.start();
				activity.uiHandler.sendEmptyMessageDelayed(1, 10L);
			}
		}
		else
		{
			activity.paused = true;
			activity.mediaPlayer.pause();
			Drawable drawable = activity.getResources().getDrawable(activity.badgeIconIds[3]);
			// The bounds must be set before setCompoundDrawables, which draws with them as they
			// are.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.playButton.setCompoundDrawables(drawable, null, null, null);
		}
	}
}
