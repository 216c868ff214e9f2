package com.lorrarix.activity;

import android.view.View;
import android.view.WindowManager;

/**
 * Cancel button for the dim dialog: it resets the dim level, restores the window alpha and cancels
 * the dialog.
 */
final class DialogCancelListener implements View.OnClickListener {
	final LoadPollListTask opener;

	DialogCancelListener(LoadPollListTask opener) {
		this.opener = opener;
	}

	public final void onClick(View v) {
		// selectedIndex is reset to 0 even when the dialog is not showing.
		opener.fragment.selectedIndex = 0; if ((opener.fragment.pollDialog == null) || (!opener.fragment.pollDialog.isShowing())) {
			return;
		}
		// restore the window's full opacity before closing the dialog
		WindowManager.LayoutParams lp = opener.fragment.getActivity().getWindow()
				.getAttributes();
		lp.alpha = 1.0F;
		opener.fragment.getActivity().getWindow().setAttributes(lp);

		opener.fragment.pollDialog.cancel();
	}
}
