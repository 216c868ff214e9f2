/*
 * Ends a round after the animation finishes, but only when countdown is -1. It clears running,
 * hides the score text, drops queued handler messages with code 10000 and resets countdown to
 * scoreTotal. It submits an answer if a score id exists.
 */
package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

final class SwitchAnimationListener implements Animation.AnimationListener {
	
	final TimerHandler controller;
	
	SwitchAnimationListener(TimerHandler pController) {
		controller = pController;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Any other countdown value leaves the fragment untouched.
		if (controller.fragment.countdown==-1) {
			controller.fragment.running = false;
			controller.fragment.scoreTextView.setVisibility(View.GONE);
			controller.fragment.handler.removeMessages(10000);
			controller.fragment.countdown = controller.fragment.scoreTotal;
			// An answer is submitted only when a score id exists, and only after the countdown
			// is reset to scoreTotal.
			if (!TextUtils.isEmpty(controller.fragment.scoreId)) {
				new AnswerSubmitTask(controller.fragment, (byte) 0).execute(new Void[0]);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationStart(Animation animation) {}
}
