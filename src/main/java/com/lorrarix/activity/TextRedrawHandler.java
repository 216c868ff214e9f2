/*
 * Redraws the fragment's coin view about every 200 ms. Each handled message invalidates the view
 * and schedules the next one, so a single scheduleRedraw call starts an endless loop.
 */
package com.lorrarix.activity;

import android.os.Handler;
import android.os.Message;

final class TextRedrawHandler extends Handler {
    final FTActivityFragment fragment;

    TextRedrawHandler(FTActivityFragment fTActivityFragment) {
        fragment = fTActivityFragment;
    }

    public final void scheduleRedraw(long delayMillis) {
        // Removing any pending message first keeps at most one redraw queued.
        removeMessages(0);
        Message m = obtainMessage(0);
        sendMessageDelayed(m, delayMillis);
    }

    @Override
    public final void handleMessage(Message msg) {
        fragment.coinView.invalidate();
        scheduleRedraw(200L);
    }
}
