/*
 * Loads and synchronously prepares the topic's audio URL and shows its length on the play button.
 * It then sets mediaPrepared, which ends the wait loop in AudioPrepareRunnable.
 */
package com.lorrarix.activity;

final class AudioPreparedRunnable implements Runnable {
	final AudioPrepareRunnable owner;

	AudioPreparedRunnable(AudioPrepareRunnable owner2) {
		this.owner = owner2;
	}

	@Override
	public void run() {
		try {
			owner.fragment.mediaPlayer.setDataSource(owner.fragment.topic.getAudioUrl());
			owner.fragment.mediaPlayer.prepare();
			// Milliseconds become whole seconds: 125000 ms gives 125 s, shown as "2:5" with no
			// zero padding, while 45 s shows just "45".
			int duration = owner.fragment.mediaPlayer.getDuration() / 1000;
			int minute = duration / 60;
			int second = duration % 60;
			if (minute > 0) {
				owner.fragment.playButton.setText(minute + ":" + second);
			} else {
				owner.fragment.playButton.setText(String.valueOf(second));
			}
			owner.fragment.mediaPrepared = true;
		} catch (Exception e) {
			e.printStackTrace();
			// A source that fails to load ends the waiting thread without playing.
			owner.fragment.stopped = true;
		}
	}
}
