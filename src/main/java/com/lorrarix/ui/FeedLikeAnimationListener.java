/*
 * FeedLikeAnimationListener is attached by LikeToggleClickListener to its scale_heart animation.
 * It carries the tapped view and the fadeout animation so the two play one after the other on that
 * view.
 */
package com.lorrarix.ui;

import android.view.View;
import android.view.animation.Animation;

// Starts the follow-up animation on the view once the first one has ended.
final class FeedLikeAnimationListener implements Animation.AnimationListener {
	final LikeToggleClickListener parent;
	final View view;
	final Animation nextAnimation;
	FeedLikeAnimationListener(
			LikeToggleClickListener feedlikeclicklistener, View view, Animation animation) {
		super();
		this.parent = feedlikeclicklistener;
		this.view = view;
		this.nextAnimation=animation;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Starting nextAnimation replaces the ended one on the view, so the heart scales and then
		// fades. The repeat and start callbacks stay empty because only the end of the first
		// animation matters.
		view.startAnimation(nextAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
