/*
 * Chains the second half of a 3D flip. When the first rotation ends, it starts a decelerating
 * Rotate3d on the same view, built from the fragment's pivotX and pivotY, this listener's center
 * and 0. It then attaches an AnswerTimeoutTextListener so the answer text changes when that
 * rotation finishes.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.welrozo.widget.Rotate3d;

final class FlipInAnimationListener implements Animation.AnimationListener {
    final ActivityEventRealTimeFragment fragment;
    final float centerX;
    final float centerY;
    final Rotate3d firstHalf;
    final View targetView;
    FlipInAnimationListener(ActivityEventRealTimeFragment fragment, float centerX, float centerY, Rotate3d rotate3d, View view)
    { super();
      this.fragment = fragment;
      this.centerX = centerX;
      this.centerY = centerY;
      firstHalf = rotate3d;
      targetView = view; }
    
    public final void onAnimationEnd(Animation animation) {
    	Rotate3d tmpmemberA = new Rotate3d(fragment.pivotX, fragment.pivotY, centerX, centerY, 0.0f, false);
		tmpmemberA.setDuration(fragment.animDuration);
		// Fill-after keeps the first half's last frame in place, so the view does not jump back
		// between the two halves.
		firstHalf.setFillAfter(true);
		tmpmemberA.setInterpolator(new DecelerateInterpolator());
		targetView.startAnimation(tmpmemberA);
		// Attaching the listener right after startAnimation is enough, because Animation callbacks
		// are sent while the view draws, not from startAnimation.
		tmpmemberA
				.setAnimationListener(new AnswerTimeoutTextListener(this));
    }

    public final void onAnimationRepeat(Animation animation) {

    }

    public final void onAnimationStart(Animation animation) {

    }
}
