/*
 * Click handler that clears the owning fragment's selected index and, when its poll dialog is on
 * screen, sets the activity window back to full opacity before cancelling that dialog.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

final class ActivityEventDismissListener implements android.view.View.OnClickListener {

    ActivityEventDismissListener(ActivityEventRealTimeFragment activityeventrealtimefragment) {
        fragment = activityeventrealtimefragment;
    }

    public final void onClick(View view) {
        // The selection is reset on every click, even when no dialog is showing.
        fragment.selectedIndex = 0;
        if (fragment.pollDialog != null && fragment.pollDialog.isShowing()) {
            Window window = fragment.getActivity().getWindow();
            WindowManager.LayoutParams layoutparams = window.getAttributes();
            // An alpha of 1.0 makes the whole activity window fully opaque again, so it must be
            // written back through setAttributes before the dialog goes.
            layoutparams.alpha = 1.0F;
            window.setAttributes(layoutparams);
            fragment.pollDialog.cancel();
        }
    }

    final ActivityEventRealTimeFragment fragment;
}
