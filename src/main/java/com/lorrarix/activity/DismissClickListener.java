/*
 * Click handler that dismisses the fragment's rank dialog.
 */
package com.lorrarix.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final CircleQuestionActivityFragment fragment;

    DismissClickListener(final CircleQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;

    }

    @Override
    public final void onClick(final View view) {
        // rankDialog is read when the click happens, so the fragment must have created it before
        // this view can be clicked.
        this.fragment.rankDialog.dismiss();
    }
}
