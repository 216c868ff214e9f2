/*
 * Timer task that closes the fragment's result dialog if it is still open, then cancels its timer
 * so it acts once.
 */
package com.lorrarix.activity;

import java.util.Timer;
import java.util.TimerTask;

final class DialogDismissTimerTask extends TimerTask {

    DialogDismissTimerTask(final CircleQuestionActivityFragment fragment, final Timer timer) {
        super();
        this.fragment = fragment;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // The dialog may be unset or already closed by the user, so it is dismissed only when it
        // exists and is showing.
        if ((this.fragment.resultDialog != null)
                && (this.fragment.resultDialog.isShowing())) {
            this.fragment.resultDialog.dismiss();
        }
        // Cancelling the timer stops any later runs and ends the timer's thread after this task.
        this.timer.cancel();
    }

    final CircleQuestionActivityFragment fragment;

    final Timer timer;
}
