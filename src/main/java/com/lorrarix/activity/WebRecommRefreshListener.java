/*
 * A tap on the attached view calls the activity's navigateBack.
 */
package com.lorrarix.activity;

import android.view.View;

final class WebRecommRefreshListener implements View.OnClickListener {
	final WebRecommActivity activity;

	WebRecommRefreshListener(WebRecommActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(View v) {
		this.activity.navigateBack();
	}
}
