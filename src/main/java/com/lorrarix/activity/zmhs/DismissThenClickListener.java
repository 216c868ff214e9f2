/*
 * Wraps another click listener. A click first dismisses the dialog, then passes the same view on
 * to the wrapped listener, if there is one.
 */
package com.lorrarix.activity.zmhs;

import android.app.Dialog;
import android.view.View;

final class DismissThenClickListener implements View.OnClickListener {
    final ZMHSActivity activity;
    final Dialog dialog;
    final View.OnClickListener listener;

    DismissThenClickListener(ZMHSActivity activity, Dialog dialog, View.OnClickListener listener) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.listener = listener;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        // With a null listener the button only closes the dialog.
        if(this.listener != null) {
            this.listener.onClick(view);
        }
    }
}
