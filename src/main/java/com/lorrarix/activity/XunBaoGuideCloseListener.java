/*
 * Click listener that closes XunBaoGuideActivity by calling finish() on it.
 */
package com.lorrarix.activity;

import android.view.View;

final class XunBaoGuideCloseListener implements View.OnClickListener {
	final XunBaoGuideActivity activity;

	XunBaoGuideCloseListener(XunBaoGuideActivity xunBaoGuideActivity) {
		this.activity = xunBaoGuideActivity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.finish();
	}
}
