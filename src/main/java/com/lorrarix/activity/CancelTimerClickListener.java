/*
 * Click handler that closes the fragment's result dialog by cancelling it.
 */
package com.lorrarix.activity;

import android.view.View;

final class CancelTimerClickListener implements View.OnClickListener {
    final CircleQuestionActivityFragment fragment;

    CancelTimerClickListener(final CircleQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // The dialog is read from the fragment at click time, so resultDialog must be set by then;
        // cancel() also fires any cancel listener on the dialog.
        this.fragment.resultDialog.cancel();
    }
}
