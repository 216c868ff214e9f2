/*
 * Chains two animations on the like button: LikeClickListener attaches this to the first
 * animation, and when that ends the second animation, held in bounceAnimation, starts on the same
 * view.
 */
package com.lorrarix.ui;

import android.view.View;
import android.view.animation.Animation;

final class LikeAnimationListener implements Animation.AnimationListener {
    final Animation bounceAnimation;

    final LikeClickListener owner;
    final View view;

    LikeAnimationListener(LikeClickListener likeClickListener, View view, Animation nextAnimation) {
        owner = likeClickListener;
        this.view = view;
        this.bounceAnimation = nextAnimation;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // No listener is set on the second animation here, so the chain stops after it.
        this.view.startAnimation(this.bounceAnimation);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {}

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {}
}
