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
		// The popup state is reset even when no dialog is showing.
		fragment.popupState = 0;
		if (fragment.popupDialog != null && fragment.popupDialog.isShowing()) {
			Window window = fragment.getActivity().getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			// The window's alpha goes back to fully opaque before the dialog is cancelled.
			lp.alpha = 1f;
			window.setAttributes(lp);
			fragment.popupDialog.cancel();
		}
	}
}
