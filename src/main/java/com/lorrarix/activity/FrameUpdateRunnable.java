/*
 * Runs on the fragment's handler and shows the frameDrawables entry at frameIndex modulo 6. For
 * example, index 7 shows frame 1, so the list needs at least six bitmaps.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;

final class FrameUpdateRunnable implements Runnable {

	final FrameAnimationRunnable runnable;

	FrameUpdateRunnable(FrameAnimationRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		runnable.imageView.setImageBitmap((Bitmap) runnable.task.fragment.frameDrawables
				.get(runnable.task.frameIndex % 6));
	}
}
