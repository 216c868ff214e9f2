/*
 * Starts a 900 ms decelerating 3D flip on one of the fragment's bottle layouts, rotating it about
 * its own center. For a non-negative index the layout is shown, given focus and turned from 180 to
 * 360 degrees; the other branch hides it and turns it toward 0.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

final class FTFlipAnimationRunnable implements Runnable {
	public FTFlipAnimationRunnable(FTActivityFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public final void run() {
		// The center is half the current size, so a 300x200 layout pivots at (150, 100); the
		// layout must already be measured.
		float centerX = fragment.bottleLayouts[index].getWidth() / 2.0F;
		float centerY = fragment.bottleLayouts[index].getHeight() / 2.0F;
		Flip3DAnimation rotation;
		if (index >= 0) {
			fragment.bottleLayouts[index].setVisibility(View.VISIBLE);
			fragment.bottleLayouts[index].requestFocus();
			rotation = new Flip3DAnimation(180F, 360F, centerX, centerY, false);
		} else {
			fragment.bottleLayouts[index].setVisibility(View.GONE);
			rotation = new Flip3DAnimation(180F, 0.0F, centerX, centerY, false);
		}
		rotation.setDuration(900L);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		fragment.bottleLayouts[index].startAnimation(rotation);
	}

	final FTActivityFragment fragment;
	private final int index;
}
