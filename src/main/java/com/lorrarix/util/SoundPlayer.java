package com.lorrarix.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/** Short sound effects through a SoundPool: load a raw sound into a slot, then play it by its id. */
public final class SoundPlayer {

	private final Context context;
	/**
	 * At most 4 sounds play at once, on the music stream.
	 */
	private final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private final SparseIntArray slots = new SparseIntArray();

	public SoundPlayer(Context context) {
		this.context = context;
	}

	public final void load(int rawRes, int slot) {
		// SoundPool loads asynchronously, so an id played before its load completes plays nothing.
		// Loading into a used slot replaces its id.
		slots.put(slot, pool.load(context, rawRes, 1));
	}

	/** The sound id loaded into the slot, or defaultId when the slot is empty. */
	public final int getSoundId(int slot, int defaultId) {
		return slots.get(slot, defaultId);
	}

	public final void play(int soundId) {
		// Full volume on both sides, priority 1, no loop, normal rate.
		pool.play(soundId, 1f, 1f, 1, 0, 1f);
	}
}
