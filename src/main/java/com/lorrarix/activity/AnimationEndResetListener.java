/*
 * Sets the fragment's selectedIndex back to 0 once the watched animation ends, reaching the
 * fragment through the FlipAnimationListener passed in at construction.
 */
package com.lorrarix.activity;

import android.view.animation.Animation;

final class AnimationEndResetListener implements Animation.AnimationListener {

	final FlipAnimationListener flipListener;

	AnimationEndResetListener(FlipAnimationListener flip) {
		super();
		this.flipListener = flip;
	}

	public final void onAnimationEnd(Animation animation) {
		flipListener.fragment.selectedIndex = 0;
	}

	public final void onAnimationRepeat(Animation animation) {
		
	}

	public final void onAnimationStart(Animation animation) {

	}
	
}
