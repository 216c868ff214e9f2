/*
 * Starts a spin with the selector's current selection as a string. If the activity is still
 * waiting afterwards, it starts a watcher thread.
 */
package com.lorrarix.activity;

import android.view.View;

final class PrizeStartListener implements android.view.View.OnClickListener {

    PrizeStartListener(GetPrizeActivity getprizeactivity) {
        activity = getprizeactivity;
    }

    @Override
    public final void onClick(View view) {
        // Set before startSpin so that call can clear it; the PrizeWaitRunnable thread starts only
        // if it is still true afterwards.
        activity.waitingResult = true;
        activity.startSpin(String.valueOf(activity.selector.getSelection()));
        if (activity.waitingResult)
            (new Thread(new PrizeWaitRunnable(this))).start();
    }

    final GetPrizeActivity activity;
}
