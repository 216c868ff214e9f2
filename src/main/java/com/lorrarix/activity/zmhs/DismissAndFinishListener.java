/*
 * Click listener that closes the given dialog and then finishes the activity.
 */
package com.lorrarix.activity.zmhs;

import android.app.Dialog;
import android.view.View;

final class DismissAndFinishListener implements View.OnClickListener {
    final ZMHSActivity activity;
    final Dialog dialog;

    DismissAndFinishListener(ZMHSActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // The dialog is dismissed before finish so it is not left attached to a closing activity.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
