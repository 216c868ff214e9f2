/*
 * Hides the game activity's background image with GONE, so it also stops taking layout space.
 */
package com.lorrarix.activity;

import android.view.View;

final class HideBackgroundRunnable implements Runnable {
	final LinkGameActivity activity;

	HideBackgroundRunnable(LinkGameActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.mBackgroundImage.setVisibility(View.GONE);
	}
}
