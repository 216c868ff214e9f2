/*
 * Saves the vibration on/off choice from a radio group to the fragment's preferences under
 * vibsetting. The setting dialog is closed first if it is showing.
 */
package com.lorrarix.activity;

import android.widget.RadioGroup;

import com.lorrarix.R;

final class VibrationSettingCheckListener implements
		RadioGroup.OnCheckedChangeListener {
	final SettingFragment fragment;

	VibrationSettingCheckListener(final SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (fragment.settingDialog != null && fragment.settingDialog.isShowing()) {
			fragment.settingDialog.cancel();
		}
		// A checked id other than rd_on or rd_off writes nothing. commit writes synchronously
		// before returning.
		switch (checkedId) {
		case R.id.rd_on:
			fragment.prefs
					.edit()
					.putBoolean("vibsetting",
							true).commit();
			break;
		case R.id.rd_off:
			fragment.prefs
					.edit()
					.putBoolean("vibsetting",
							false).commit();
			break;
		}

	}

}
