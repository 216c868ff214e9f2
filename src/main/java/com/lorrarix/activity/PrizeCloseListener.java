package com.lorrarix.activity;

import android.view.View;

final class PrizeCloseListener implements android.view.View.OnClickListener {

    PrizeCloseListener(GetPrizeActivity getprizeactivity) {
        activity = getprizeactivity;
    }

    /**
     * Finishes the prize activity and sets no result.
     */
    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    final GetPrizeActivity activity;
}
