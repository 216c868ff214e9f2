/*
 * Handles the confirm button of a login prompt. If the dialog is showing, it cancels it, has the
 * fragment register its login receiver and then opens LogonActivity. A click with no dialog, or
 * with a hidden one, does nothing.
 */
package com.lorrarix.activity.zmhs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lorrarix.activity.LogonActivity;

final class LogonDialogClickListener implements View.OnClickListener {
    final MeidiVoteFragment fragment;
    final Dialog            dialog;

    LogonDialogClickListener(MeidiVoteFragment fragment, Dialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            MeidiVoteFragment.registerLoginReceiver(fragment);
            fragment.startActivity(new Intent(fragment.getActivity(), LogonActivity.class));
        }
    }
}
