/*
 * Click handler that sets the host fragment's selected index back to zero and, when its poll
 * dialog is open, restores full window opacity before cancelling that dialog.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

final class DialogDismissListener implements View.OnClickListener {
	
	final LoadPollListTask host;
	
	DialogDismissListener(LoadPollListTask host) {
         super();
         this.host = host;
    }

	@Override
	public final void onClick(View view) {
		 // The index is reset on every click, even when no dialog is showing.
		 host.fragment.selectedIndex = 0;
		 if (host.fragment.pollDialog != null && host.fragment.pollDialog.isShowing() == true) {
        	 // Undo the window dimming before closing the dialog
        	 final Window window = host.fragment.getActivity().getWindow();
             final WindowManager.LayoutParams lp = window.getAttributes();
             lp.alpha = 1.0f;
             window.setAttributes(lp);
             host.fragment.pollDialog.cancel();
         }
	}

}
