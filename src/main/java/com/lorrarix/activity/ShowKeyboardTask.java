/*
 * Timer task that asks the input method service to show the soft keyboard for the activity's phone
 * field, using the field's own context.
 */
package com.lorrarix.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	final LogonPhoneActivity activity;

	ShowKeyboardTask(LogonPhoneActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		((InputMethodManager) this.activity.phoneEdit.getContext().getSystemService("input_method"))
				.showSoftInput(this.activity.phoneEdit, 0);
	}
}
