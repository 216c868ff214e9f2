/*
 * Resets the fragment's selection to index 0. When the poll dialog is showing, it returns the host
 * window to full opacity before cancelling the dialog.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

final class DialogDismissClickListener3 implements View.OnClickListener {
	final ActivityEventRealTimeFragment fragment;

	DialogDismissClickListener3(ActivityEventRealTimeFragment activityEventRealTimeFragment) {
		fragment = activityEventRealTimeFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.selectedIndex = 0;
		// With no dialog, or a hidden one, only the selection is reset.
		if (fragment.pollDialog != null && fragment.pollDialog.isShowing()) {
			Window window = fragment.getActivity().getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 1f;
			window.setAttributes(lp);
			fragment.pollDialog.cancel();
		}
	}
}
