/*
 * Runs the loading animation loop on its own thread. While the task's running flag stays true, it
 * posts a frame update to the fragment's handler, advances frameIndex and sleeps 400 ms.
 */
package com.lorrarix.activity;

import android.widget.ImageView;

final class FrameAnimationRunnable implements Runnable {

	final CaptureImageLoadTask task;
	final ImageView imageView;

	FrameAnimationRunnable(CaptureImageLoadTask task, ImageView imageView) {
		this.task = task;
		this.imageView = imageView;

	}

	@Override
	public final void run() {
		while (task.running) {
			task.fragment.handler.post(new FrameUpdateRunnable(this));

			// An interrupt is only printed and the loop goes on, so only running ends it.
			try {
				task.frameIndex++;
				Thread.sleep(400L);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

		}
	}
}
