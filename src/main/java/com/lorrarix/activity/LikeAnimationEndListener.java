/*
 * Chains two animations on one view: when the animation it listens to ends, it starts the second
 * one stored at construction.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.animation.Animation;

final class LikeAnimationEndListener implements Animation.AnimationListener {
	final TopicLikeClickListener owner;
	final View view;
	final Animation animation;

	LikeAnimationEndListener(TopicLikeClickListener owner, View v, Animation anim) {
		this.owner = owner;
		this.view = v;
		this.animation = anim;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Uses the stored field, not the parameter, which is the animation that just ended.
		view.startAnimation(this.animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
