/*
 * Background loop that watches for a submitted address form while the activity spins. When one is
 * seen, it opens XunBaoMyBaoWuActivity and finishes the activity.
 */
package com.lorrarix.activity;

import android.content.Intent;

final class PrizeWaitRunnable implements Runnable {

    PrizeWaitRunnable(PrizeStartListener prizestartlistener) {
        startListener = prizestartlistener;
    }

    @Override
    public final void run() {
        // polls every 500 ms while the activity keeps spinning
        while (startListener.activity.spinning) {
            // submitResult is a static field of the address form activity, and a value of 1
            // triggers the move. The loop runs until spinning turns false; clearing waitingResult
            // does not end it.
            if (AddressFormActivity.submitResult == 1) {
                Intent intent = new Intent(startListener.activity, XunBaoMyBaoWuActivity.class);
                startListener.activity.startActivity(intent);
                startListener.activity.finish();
                startListener.activity.waitingResult = false;
            }
            try {
                // An interrupt is printed and the loop goes on.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    final PrizeStartListener startListener;
}
