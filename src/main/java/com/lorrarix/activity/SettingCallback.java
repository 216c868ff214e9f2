/*
 * Authorization callback for the setting screen. On completion it starts BindAccountTask3 with a
 * zero byte argument and does not read the returned bundle.
 */
package com.lorrarix.activity;

import android.os.Bundle;

import com.lorrarix.data.account.QqAuthCallback;

final class SettingCallback implements QqAuthCallback {
	final SettingFragment fragment;

	SettingCallback(final SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode) {

	}

	@Override
	public void onComplete(Bundle values) {
		new BindAccountTask3(fragment, (byte) 0).execute();
	}

}
