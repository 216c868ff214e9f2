/*
 * Posted by MediaPrepareRunnable. It loads the repost topic's audio into the fragment's player,
 * prepares it, writes the length on the repost play button, and sets mediaPrepared so the waiting
 * thread starts playback.
 */
package com.lorrarix.activity;

final class MediaDurationRunnable2 implements Runnable {
	
	final MediaPrepareRunnable runnable;

	MediaDurationRunnable2(MediaPrepareRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		try {
			runnable.fragment.mediaPlayer.setDataSource(runnable.fragment.repostTopic
					.getAudioUrl());
			runnable.fragment.mediaPlayer.prepare();
			int duration = runnable.fragment.mediaPlayer
					.getDuration() / 1000;
			// Milliseconds are cut to whole seconds. For example, 125400 ms gives 125 s, shown as
			// "2:5" with no zero padding, while 42 s shows just "42".
			int minutesForDuration = duration / 60;
			int secondsForDuration = duration % 60;
			if (minutesForDuration > 0)
				runnable.fragment.repostPlayButton.setText(""
						+ minutesForDuration + ":" + secondsForDuration);
			else {
				runnable.fragment.repostPlayButton.setText(""
						+ secondsForDuration);
			}
			// This is set last, so a failure anywhere above leaves it false and the catch sets
			// stopped instead.
			runnable.fragment.mediaPrepared = true;
		} catch (Exception e) {
			e.printStackTrace();
			// A source that fails to load ends the waiting thread without playing.
			runnable.fragment.stopped = true;
		}
	}
}
