/*
 * Dialog button handler that asks the setting fragment to run its update check, whichever button
 * index is passed.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
	final SettingFragment fragment;

	DialogConfirmListener(final SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.checkUpdate();
	}
}
