/*
 * Posts media preparation to the fragment's player handler and spins until preparation succeeds or
 * stopped is set. Only when stopped is still false does it start playback and a refresh message.
 */
package com.lorrarix.activity;

final class AudioPrepareRunnable implements Runnable {

	final TopicDetailFragment fragment;

	AudioPrepareRunnable(TopicDetailFragment topicDetailActivity2) {
		this.fragment = topicDetailActivity2;
	}

	@Override
	public void run() {
		fragment.playerHandler.post(new AudioPreparedRunnable(this));
		while (!fragment.mediaPrepared && !fragment.stopped) {
			continue;
		}

		if (!fragment.stopped) {
			fragment.mediaPlayer.start();
			fragment.refreshHandler.sendEmptyMessageDelayed(1, 10);
		}
	}
}
