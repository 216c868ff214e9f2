/*
 * Runs the send-code button's one-second countdown. Each message lowers the activity's counter and
 * shows it, then either schedules the next tick or restores the button's text and colour and
 * re-enables it.
 */
package com.lorrarix.activity;

import android.os.Handler;
import android.os.Message;
import com.lorrarix.R;

final class CountdownHandler extends Handler {
	final LogonPhoneActivity activity;

	CountdownHandler(LogonPhoneActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.countdown -= 1;
		this.activity.sendCodeButton.setText("" + this.activity.countdown);
		// Example: from 2, one tick shows 1 and reschedules; the next shows 0 and resets the
		// button.
		if (this.activity.countdown > 0) {
			this.activity.timerHandler.sendEmptyMessageDelayed(0, 1000L);
		} else {
			this.activity.sendCodeButton.setText("发我登陆码");
			this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(R.color.light_gray));
			this.activity.sendCodeButton.setEnabled(true);
		}
	}
}
