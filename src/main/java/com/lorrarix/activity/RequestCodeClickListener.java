/*
 * Starts a login-code request on click. A valid phone number disables the send button, shows the
 * countdown in enum_yellow, schedules the first timer tick one second later and runs
 * RequestPhoneCodeTask. An invalid number shows a toast and refocuses the phone field.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.R;
import com.lorrarix.util.ToastUtils;

final class RequestCodeClickListener implements View.OnClickListener {
	final LogonPhoneActivity activity;

	RequestCodeClickListener(LogonPhoneActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.phoneEdit.clearFocus();
		if (LogonPhoneActivity.isPhoneNumberValid(this.activity)) {
			LogonPhoneActivity.resetCountdown(this.activity);
			this.activity.sendCodeButton.setEnabled(false);
			// resetCountdown must run first so the button shows the fresh starting value.
			this.activity.sendCodeButton.setText("" + this.activity.countdown);
			this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(R.color.enum_yellow));
			this.activity.timerHandler.sendEmptyMessageDelayed(0, 1000L);
			RequestPhoneCodeTask task = new RequestPhoneCodeTask(this.activity, (byte) 0);
			task.execute(new String[] { "" + this.activity.phoneEdit.getText() });
		} else {
			ToastUtils.showToast(this.activity, "手机号码好像不太对喔~");
			this.activity.sendCodeButton.setEnabled(true);
			this.activity.phoneEdit.requestFocus();
		}
	}
}
