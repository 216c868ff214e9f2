/*
 * Click handler that cancels the fragment's result dialog. resultDialog must already exist when
 * the click arrives.
 */
package com.lorrarix.activity;

import android.view.View;

final class CancelDialogClickListener3 implements View.OnClickListener {
    final PollActivityFragment fragment;

    CancelDialogClickListener3(PollActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.resultDialog.cancel();
    }
}
