/*
 * Handler bound to the looper of the thread that creates it; it overrides nothing and only keeps a
 * reference to the prize detail activity.
 */
package com.lorrarix.activity;

import android.os.Handler;

final class PrizeDetailHandler extends Handler {
	final PrizeDetailActivity activity;

	PrizeDetailHandler(PrizeDetailActivity activity) {
		this.activity = activity;
	}
}
