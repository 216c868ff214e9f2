/*
 * Replaces the fragment's displayed polls with newPolls when the animation ends and redraws the
 * adapter. When refresh was set, it also resets the fragment's counter to 2 as the animation
 * starts.
 */
package com.lorrarix.activity;

import android.view.animation.Animation;

final class RealTimeAnimationListener implements Animation.AnimationListener {
	
	final ActivityEventRealTimeFragment fragment;
	final boolean refresh;
	
	RealTimeAnimationListener(ActivityEventRealTimeFragment f, boolean r) {
		fragment = f;
		refresh = r;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.displayedPolls.clear();
		fragment.displayedPolls.addAll(fragment.newPolls);
		fragment.pollAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (refresh) {
			fragment.counter = 2;
		}
	}

}
