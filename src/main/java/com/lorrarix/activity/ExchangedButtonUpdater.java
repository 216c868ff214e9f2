/*
 * Runs on the UI thread after ExchangeStatusPoller posts it through the activity's handler,
 * turning the exchange button into a disabled exchanged state, setting the shared prizeChanged
 * flag and clearing pendingRefresh.
 */
package com.lorrarix.activity;

import android.graphics.Color;

final class ExchangedButtonUpdater implements Runnable {
	final ExchangeStatusPoller poller;

	ExchangedButtonUpdater(ExchangeStatusPoller poller)
	{
		this.poller = poller;
	}

	public final void run()
	{
		this.poller.listener.activity.exchangeButton.setBackgroundDrawable(null);
		this.poller.listener.activity.exchangeButton.setTextColor(Color.parseColor("#8db544"));
		this.poller.listener.activity.exchangeButton.setText("已兑换");
		this.poller.listener.activity.exchangeButton.setEnabled(false);

		XunBaoMyBaoWuActivity.prizeChanged = true;
		this.poller.listener.activity.pendingRefresh = false;
	}
}
