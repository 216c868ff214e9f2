/*
 * Saves the music on/off choice from a radio group to the fragment's preferences under
 * musicsetting. The setting dialog is closed first if it is showing.
 */
package com.lorrarix.activity;

import android.widget.RadioGroup;

import com.lorrarix.R;

final class MusicSettingCheckListener implements
		RadioGroup.OnCheckedChangeListener {
	final SettingFragment fragment;

	MusicSettingCheckListener(final SettingFragment fragment) {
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
					.putBoolean("musicsetting",
							true).commit();
			break;
		case R.id.rd_off:
			fragment.prefs
					.edit()
					.putBoolean("musicsetting",
							false).commit();
			break;
		}
	}
}
