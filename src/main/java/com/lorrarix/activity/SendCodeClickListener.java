/*
 * Validates the phone number first. A valid number locks the send-code button into a 60-second
 * countdown and starts SendVerifyCodeTask with it; an invalid one shows a warning and refocuses
 * the phone field.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.R;
import com.lorrarix.util.ToastUtils;

final class SendCodeClickListener implements View.OnClickListener {
	final VerifyVIPActivity activity;

	SendCodeClickListener(VerifyVIPActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(View v) {
		activity.phoneEdit.clearFocus();
		if (VerifyVIPActivity.isValidPhone(activity)) {
			activity.hideKeyBoard();
			// Only the countdown reaching zero re-enables the button; the task's outcome never
			// does.
			activity.sendCodeButton.setEnabled(false);
			activity.countdown = 60;
			activity.sendCodeButton.setText("" + activity.countdown);
			activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.enum_yellow));
			activity.handler.sendEmptyMessageDelayed(0, 1000);
			new SendVerifyCodeTask(activity).execute(activity.phoneEdit.getText() + "");
		} else {
			ToastUtils.show(this.activity, "手机号码好像不太对喔~");
			activity.sendCodeButton.setEnabled(true);
			activity.phoneEdit.requestFocus();
		}
	}
}
