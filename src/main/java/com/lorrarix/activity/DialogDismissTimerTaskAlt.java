/*
 * Timer task, identical in behaviour to DialogDismissTimerTask, that closes the fragment's result
 * dialog when it is showing and then cancels its timer.
 */
package com.lorrarix.activity;

import java.util.Timer;
import java.util.TimerTask;

final class DialogDismissTimerTaskAlt extends TimerTask {

    DialogDismissTimerTaskAlt(final CircleQuestionActivityFragment fragment, final Timer timer) {
        super();
        this.fragment = fragment;
        this.timer = timer;
    }

    @Override
    public final void run() {
        // The null and isShowing checks skip a dialog that was never created or was already
        // closed.
        if ((this.fragment.resultDialog != null)
                && (this.fragment.resultDialog.isShowing())) {
            this.fragment.resultDialog.dismiss();
        }
        // Cancelling the timer here makes the task fire once even if it was scheduled to repeat.
        this.timer.cancel();
    }

    final CircleQuestionActivityFragment fragment;

    final Timer timer;
}
