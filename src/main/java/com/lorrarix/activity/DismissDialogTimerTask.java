/*
 * Timer job that dismisses the fragment's result dialog if it exists and is still showing. It then
 * cancels its own timer, so that timer runs nothing after this.
 */
package com.lorrarix.activity;

import java.util.Timer;
import java.util.TimerTask;

final class DismissDialogTimerTask extends TimerTask {
    final Timer timer;
    final PollActivityFragment fragment;

    DismissDialogTimerTask(PollActivityFragment fragment, Timer timer) {
        super();
        this.fragment = fragment;
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (this.fragment.resultDialog != null && this.fragment.resultDialog.isShowing()) {
            this.fragment.resultDialog.dismiss();
        }
        this.timer.cancel();
    }
}
