/*
 * Click listener that cancels its dialog, but only while that dialog is showing.
 */
package com.lorrarix.activity.zmhs;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener2 implements View.OnClickListener {
    final MeidiVoteFragment fragment;
    final Dialog dialog;

    DialogCancelListener2(MeidiVoteFragment fragment, Dialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // A null dialog, or one already closed, is left alone, so repeated clicks do nothing.
        if (dialog == null || !dialog.isShowing()) return;
        dialog.cancel();
    }
}
