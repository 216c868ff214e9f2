/*
 * Writes the picked date onto the birthday button as year-month-day text. The picker's month
 * counts from 0, so month 0 is written as 1.
 */
package com.lorrarix.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final VerifyVIPActivity activity;

	BirthdayDateSetListener(VerifyVIPActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onDateSet(DatePicker arg0, int y, int m, int d) {
		this.activity.birthdayButton.setText(y + "-" + (m + 1) + "-" + d);
	}
}
