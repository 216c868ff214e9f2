/*
 * Drives the send-code countdown: each message decrements the activity's counter and shows it on
 * the button. It then schedules the next tick or, at zero, restores and re-enables the button.
 */
package com.lorrarix.activity;

import android.os.Handler;
import android.os.Message;

import com.lorrarix.R;

/**
 * 倒计时handler
 */
final class CountdownHandler2 extends Handler {
	final VerifyVIPActivity activity;

	CountdownHandler2(VerifyVIPActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.countdown--;
		activity.sendCodeButton.setText("" + activity.countdown);
		// Starting from 60, the 60th tick reaches 0, about a minute later.
		if (activity.countdown > 0) {
			activity.handler.sendEmptyMessageDelayed(0, 1000);
		} else {
			activity.sendCodeButton.setText("发我验证码");
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.light_gray));
			activity.sendCodeButton.setEnabled(true);
		}
	}
}
