package com.lorrarix.activity;

import android.text.TextUtils;
import android.view.animation.Animation;

final class OwnerAnimationListener implements Animation.AnimationListener {
	final TimerHandler owner;

	OwnerAnimationListener(TimerHandler timerHandler) {
		this.owner = timerHandler;
	}

	/**
	 * Acts only at countdown -1. It closes the dialog, drops pending 10000 messages, and resets
	 * the countdown to scoreTotal. An answer is submitted only when a score id exists.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		if (owner.fragment.countdown == -1) {
			if (owner.fragment.activityDialog != null && owner.fragment.activityDialog.isShowing()) {
				owner.fragment.activityDialog.cancel();
				owner.fragment.dialogVisible = false;
			}
			owner.fragment.handler.removeMessages(10000);
			owner.fragment.countdown = owner.fragment.scoreTotal;
			if(!TextUtils.isEmpty(owner.fragment.scoreId))			
				new AnswerSubmitTask(owner.fragment, (byte) 0).execute(new Void[0]);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
