/*
 * Click listener that opens a date picker dialog on the VIP verification activity.
 */
package com.lorrarix.activity;

import android.app.DatePickerDialog;
import android.view.View;

final class DatePickerClickListener implements View.OnClickListener{
	DatePickerClickListener(VerifyVIPActivity verifyvipactivity) {
		activity = verifyvipactivity;
		
	}

	final VerifyVIPActivity activity;
	@Override
	public void onClick(View v) {
		// The picker starts at the activity's year, month and day fields and reports the choice to
		// its dateListener.
		new DatePickerDialog(activity, activity.dateListener, activity.year, activity.month, activity.day).show();
	}
}
