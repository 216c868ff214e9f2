/*
 * Writes the picked date onto the fragment's birthday button and, when a user is loaded, shows the
 * save button only if the profile has changed.
 */
package com.lorrarix.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

final class UserInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
	final UserInfoFragment fragment;

	UserInfoDateSetListener(final UserInfoFragment userInfoFragment) {
		this.fragment = userInfoFragment;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months count from 0 and nothing is zero-padded, so monthOfYear 3 with day 7
		// ends in "-4-7".
		fragment.birthdayButton.setText(year + "-" + (monthOfYear + 1) + "-"
				+ dayOfMonth);
		if (fragment.user != null)
			fragment.saveButton
					.setVisibility(fragment.isProfileChanged() ? View.VISIBLE
							: View.INVISIBLE);

	}
}
