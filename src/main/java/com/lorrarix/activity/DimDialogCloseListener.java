/*
 * Click handler that sets the fragment's selectedIndex to 0. If the poll dialog exists and is
 * showing, it also makes the activity window fully opaque and then cancels the dialog.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

final class DimDialogCloseListener implements View.OnClickListener {
    final ActivityEventRealTimeFragment fragment;
    DimDialogCloseListener(ActivityEventRealTimeFragment fragment)
    { this.fragment = fragment; }
    
	public final void onClick(View v) {
		fragment.selectedIndex = 0;
		if ((fragment.pollDialog != null) && (fragment.pollDialog.isShowing())) {
			Window dialogwindow = fragment.getActivity().getWindow();
			WindowManager.LayoutParams pLayoutParams = dialogwindow.getAttributes();
			// Alpha 1 leaves the host window fully opaque, so it does not stay translucent after
			// the dialog is gone.
			pLayoutParams.alpha = 1f;
			dialogwindow.setAttributes(pLayoutParams);
			fragment.pollDialog.cancel();
		}
	}
}
