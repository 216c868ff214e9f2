package com.lorrarix.activity;

/**
 * Hides the game background image when run.
 */
final class HideBackgroundRunnable implements Runnable {
	final LinkGameActivity activity;

	HideBackgroundRunnable(LinkGameActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.mBackgroundImage.setVisibility(8);
	}
}
