/*
 * Wraps an optional click listener for a dialog button. The dialog is dismissed first, then the
 * wrapped listener, if it is not null, receives the same view.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;

final class GetFTPrizeDialogListener implements View.OnClickListener {
	GetFTPrizeDialogListener(GetFTPrizeActivity activity, Dialog dialog, View.OnClickListener listener) {
		this.activity = activity;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (listener != null)
			listener.onClick(v);
	}

	final GetFTPrizeActivity activity;
	final Dialog dialog;
	final View.OnClickListener listener;
}
