/*
 * Closes the given HtmlRecommActivity by calling finish() whenever the bound view is clicked.
 */
package com.lorrarix.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final HtmlRecommActivity activity;

	FinishClickListener(HtmlRecommActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
