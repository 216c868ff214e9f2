package com.lorrarix.activity;

import android.content.Intent;

/**
 * Runnable that waits for the address form to report success, then moves from the prize screen to
 * the treasure list.
 */
final class PrizeWaitRunnable2 implements Runnable {
	final GetPrizeActivity activity;

	PrizeWaitRunnable2(GetPrizeActivity activity) {
		this.activity = activity;
	}

	// Polls every 500 ms while the activity runs and opens the treasure list once the address
	// form succeeded; the redirect ends the poll.
	public final void run() {
		while (this.activity.running) {
			if (AddressFormActivity.submitResult == 1) {
				this.activity.startActivity(new Intent(this.activity,
						XunBaoMyBaoWuActivity.class));
				this.activity.finish();
				this.activity.running = false;
			}
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
