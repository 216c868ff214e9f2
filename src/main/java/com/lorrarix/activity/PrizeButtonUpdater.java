/*
 * Runs on the UI thread after PrizeStatusPoller posts it through the activity's handler, switching
 * the exchange button to a disabled exchanged state, setting the shared prizeChanged flag and
 * clearing pendingRefresh.
 */
package com.lorrarix.activity;

import android.graphics.Color;

final class PrizeButtonUpdater
implements Runnable
{
	final PrizeStatusPoller poller;

	PrizeButtonUpdater(PrizeStatusPoller poller)
	{
		this.poller = poller;
	}

	public final void run()
	{
		this.poller.activity.exchangeButton.setBackgroundDrawable(null);
		this.poller.activity.exchangeButton.setTextColor(Color.parseColor("#8db544"));
		this.poller.activity.exchangeButton.setText("已兑换");
		this.poller.activity.exchangeButton.setEnabled(false);

		XunBaoMyBaoWuActivity.prizeChanged = true;
		this.poller.activity.pendingRefresh = false;
	}
}
