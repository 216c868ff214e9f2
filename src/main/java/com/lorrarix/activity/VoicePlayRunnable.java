/*
 * Runnable for the play thread: it posts VoicePrepareRunnable to playbackHandler, waits for that
 * work to finish or be paused, then, unless paused, starts mediaPlayer and asks uiHandler for
 * message 1 after 10 ms.
 */
package com.lorrarix.activity;

final class VoicePlayRunnable implements Runnable
{
    final TopicDetailActivity activity;
    
	VoicePlayRunnable(TopicDetailActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	public final void run()
	{
		activity.playbackHandler.post(new VoicePrepareRunnable(this));
		// wait until the player is prepared or playback was paused
		do
			if ((activity.mediaPrepared) || (activity.paused))
				break;
		while (true);
		if (!activity.paused)
		{
			activity.mediaPlayer.start();
			activity.uiHandler.sendEmptyMessageDelayed(1, 10L);
		}
	}
}
