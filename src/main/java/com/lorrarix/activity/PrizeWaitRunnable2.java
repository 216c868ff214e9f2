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

	// Polls while the activity runs and opens the treasure list once the address form succeeded.
	public final void run() {
		// Busy loop with no sleep; it ends only when the activity clears its running flag.
		while (this.activity.running) {
			if (AddressFormActivity.submitResult == 1) {
				this.activity.startActivity(new Intent(this.activity,
						XunBaoMyBaoWuActivity.class));
				this.activity.finish();
			}
		}
	}
}
