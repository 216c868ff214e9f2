package com.lorrarix.activity;

import android.view.View;
import android.view.WindowManager;

/**
 * Cancel button for the dim dialog: it resets the dim level, restores the window alpha and cancels
 * the dialog.
 */
final class DialogCancelListener implements View.OnClickListener {
	final DimDialogOpener opener;

	DialogCancelListener(DimDialogOpener opener) {
		this.opener = opener;
	}

	public final void onClick(View v) {
		// dimLevel is reset to 0 even when the dialog is not showing.
		opener.fragment.dimLevel = 0; if ((opener.fragment.dimDialog == null) || (!opener.fragment.dimDialog.isShowing())) {
			return;
		}
		// restore the window's full opacity before closing the dialog
		WindowManager.LayoutParams lp = opener.fragment.getActivity().getWindow()
				.getAttributes();
		lp.alpha = 1.0F;
		opener.fragment.getActivity().getWindow().setAttributes(lp);

		opener.fragment.dimDialog.cancel();
	}
}
