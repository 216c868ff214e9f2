/*
 * Timer task that dismisses the fragment's resultDialog if it is showing and then cancels its own
 * Timer, so no later run follows.
 */
package com.lorrarix.activity;

import java.util.Timer;
import java.util.TimerTask;

final class HideDialogTask extends TimerTask
{

    final Timer timer;
    final PlainQuestionActivityFragment fragment;

    HideDialogTask(PlainQuestionActivityFragment plainquestionactivityfragment, Timer timer1)
    {
        super();
        fragment = plainquestionactivityfragment;
        timer = timer1;
    }

    @Override
    public final void run()
    {
        // run executes on the Timer thread, not the UI thread.
        if(fragment.resultDialog != null && fragment.resultDialog.isShowing())
            fragment.resultDialog.dismiss();
        timer.cancel();
    }
}
