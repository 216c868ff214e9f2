/*
 * Runs on playerThread. It posts the prepare step to playerHandler and waits until the player is
 * prepared or stopped. Unless stopped, it then starts playback and queues message 2 after 10 ms to
 * animate the repost play button.
 */
package com.lorrarix.activity;

final class MediaPrepareRunnable implements Runnable {
	
	final TopicDetailFragment fragment;

	MediaPrepareRunnable(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.playerHandler.post(new MediaDurationRunnable2(this));
		// Busy-waits until the player is prepared or playback was stopped.
		while ((!fragment.mediaPrepared) && (!fragment.stopped))
			;
		if (!fragment.stopped) {
			fragment.mediaPlayer.start();
			fragment.refreshHandler.sendEmptyMessageDelayed(2, 10L);
		}
	}
}
