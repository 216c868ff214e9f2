/*
 * Dialog button handler that dismisses the dialog and then finishes the prize activity, closing
 * both.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;

final class GetFTPrizeDismissListener implements View.OnClickListener {
	GetFTPrizeDismissListener(GetFTPrizeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Dismissing first keeps the dialog from outliving the window of the activity that is
		// finishing.
		dialog.dismiss();
		activity.finish();
	}

	final GetFTPrizeActivity activity;
	final Dialog dialog;
}
