/*
 * Click handler with the same steps as DimDialogCloseListener: it clears selectedIndex and, only
 * while pollDialog is showing, sets the activity window's alpha to 1 and cancels the dialog.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

final class DimDialogDismissListener implements View.OnClickListener {
    final ActivityEventRealTimeFragment fragment;
    DimDialogDismissListener(ActivityEventRealTimeFragment fragment)
    { this.fragment = fragment; }
    
	public final void onClick(View v) {
		fragment.selectedIndex = 0;
		if ((fragment.pollDialog != null) && (fragment.pollDialog.isShowing())) {
			Window dialogwindow = fragment.getActivity().getWindow();
			WindowManager.LayoutParams pLayoutParams = dialogwindow.getAttributes();
			// The window alpha is set back before cancel, so the screen is opaque whenever the
			// dialog goes away.
			pLayoutParams.alpha = 1F;
			dialogwindow.setAttributes(pLayoutParams);
			fragment.pollDialog.cancel();
		}
	}
}
