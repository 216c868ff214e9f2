/*
 * A click listener that finishes the BaseFragmentActivity passed to it.
 */
package com.lorrarix.activity;

import android.view.View;

final class BaseActivityCloseListener implements android.view.View.OnClickListener {
	final BaseFragmentActivity activity;

	BaseActivityCloseListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
