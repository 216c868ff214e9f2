/*
 * Passes a tap to ScreenShotActivity.saveScreenshot and keeps no state of its own.
 */
package com.lorrarix.activity;

import android.view.View;

final class ScreenShotRetakeListener implements View.OnClickListener {
	
	final ScreenShotActivity activity;
	
	ScreenShotRetakeListener(ScreenShotActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveScreenshot();
	}
}
