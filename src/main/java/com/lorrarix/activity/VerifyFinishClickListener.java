/*
 * Tapping the attached view calls finish on the verify activity, whatever state the form is in.
 */
package com.lorrarix.activity;

import android.view.View;

// Closes the activity.
final class VerifyFinishClickListener implements View.OnClickListener {
	final VerifyVIPActivity activity;

	VerifyFinishClickListener(VerifyVIPActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.finish();
	}
}
