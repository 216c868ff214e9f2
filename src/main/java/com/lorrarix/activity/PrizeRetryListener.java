/*
 * Click handler that repeats the prize request with a new PrizeResultLoader for the same activity.
 */
package com.lorrarix.activity;

import android.view.View;

final class PrizeRetryListener implements android.view.View.OnClickListener {

    PrizeRetryListener(PrizeResultLoader prizeresultloader) {
        spinner = prizeresultloader;
    }

    @Override
    public final void onClick(View view) {
        (new PrizeResultLoader(spinner.activity, (byte) 0)).execute(new Void[0]);
    }

    /**
     * Kept for its activity. An AsyncTask runs only once, so a retry needs a new loader instead of
     * re-executing this one.
     */
    final PrizeResultLoader spinner;
}
