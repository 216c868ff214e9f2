/*
 * View click handler that dismisses the dialog it was built with, whichever view was clicked.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener2 implements View.OnClickListener {
	final RecommendListFragment fragment;
	final Dialog dialog;

	DialogDismissClickListener2(final RecommendListFragment fragment,
			Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
