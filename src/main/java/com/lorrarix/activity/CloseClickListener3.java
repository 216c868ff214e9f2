/*
 * Finishes the prize detail activity when the attached view is clicked.
 */
package com.lorrarix.activity;

import android.view.View;

final class CloseClickListener3 implements
android.view.View.OnClickListener {
	final PrizeDetailActivity activity;
	CloseClickListener3(PrizeDetailActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
