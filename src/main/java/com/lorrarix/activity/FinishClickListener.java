package com.lorrarix.activity;

import android.view.View;

/**
 * Closes the HTML recommendation activity on click.
 */
final class FinishClickListener implements View.OnClickListener {
	final HtmlRecommActivity activity;

	FinishClickListener(HtmlRecommActivity paramHtmlRecommActivity) {
		this.activity = paramHtmlRecommActivity;
	}

	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
