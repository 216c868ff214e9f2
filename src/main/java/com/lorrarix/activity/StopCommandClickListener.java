/*
 * Dialog button handler that reads the setting fragment's updateStatus. A null or empty status is
 * skipped by the TextUtils.isEmpty guard.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

final class StopCommandClickListener implements DialogInterface.OnClickListener {
	final SettingFragment fragment;

	StopCommandClickListener(final SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!TextUtils.isEmpty(fragment.updateStatus)) {
			fragment.updateStatus.equalsIgnoreCase("stop");
		}
	}
}
