/*
 * Click handler that dismisses the dialog it was built with, which lets a button close its own
 * dialog.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    final CircleQuestionActivityFragment fragment;

    DialogDismissClickListener(final CircleQuestionActivityFragment fragment, final Dialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // Only the stored dialog is closed; the fragment reference plays no part in the click.
        this.dialog.dismiss();
    }
}
