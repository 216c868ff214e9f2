/*
 * Chains animations for TopicLikeClickListener. Attached to the scale_heart animation, it starts
 * the fadeout animation on the same view when the first one ends, so the heart scales and then
 * fades. Repeat and start events are ignored.
 */
package com.lorrarix.ui;

import android.view.View;
import android.view.animation.Animation;

final class TopicLikeAnimationListener implements Animation.AnimationListener {
	final TopicLikeClickListener parent;
	final View view;
	final Animation nextAnimation;

	TopicLikeAnimationListener(TopicLikeClickListener topiclikeclicklistener, View view, Animation nextAnimation) {
		super();
		this.parent = topiclikeclicklistener;
		this.view = view;
		this.nextAnimation=nextAnimation;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.startAnimation(nextAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
