package com.lorrarix.activity;

import android.view.View;

/**
 * Closes a BaseActivity from its header back button.
 */
final class BaseActivityBackListener implements android.view.View.OnClickListener {
	final BaseActivity activity;

	BaseActivityBackListener(BaseActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Only finishes the activity; no result is set.
		activity.finish();
	}
}
