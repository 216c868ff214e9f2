/*
 * Click listener whose onClick only calls the activity's hasHeaderBar().
 */
package com.lorrarix.activity;

import android.view.View;

final class WebviewBackClickListener implements View.OnClickListener {
	final WebviewActivity activity;

	WebviewBackClickListener(final WebviewActivity webviewActivity) {
		this.activity = webviewActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.hasHeaderBar();
	}

}
