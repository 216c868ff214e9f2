/*
 * On click, cancels the prize activity's dialog if it is still showing and then finishes the
 * activity.
 */
package com.lorrarix.activity;

import android.view.View;

final class CancelDialogClickListener implements android.view.View.OnClickListener {
	CancelDialogClickListener(GetPrizeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.dialog != null && activity.dialog.isShowing())
			activity.dialog.cancel();
		activity.finish();
	}

	final GetPrizeActivity activity;
}
