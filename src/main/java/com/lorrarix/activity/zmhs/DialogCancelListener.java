/*
 * Click handler for a dialog's cancel button: it cancels the dialog only when one was given and it
 * is still showing, so repeated or late clicks do nothing.
 */
package com.lorrarix.activity.zmhs;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    final MeidiVoteFragment fragment;
    final Dialog            dialog;

    DialogCancelListener(MeidiVoteFragment fragment, Dialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
