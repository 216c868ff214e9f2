/*
 * On click, marks the prize detail activity as waiting for a refresh, opens the address dialog for
 * this prize's id and starts a new ExchangeStatusPoller thread; each click starts another thread.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.bean.UserPrize;

final class ExchangeClickListener2 implements
		android.view.View.OnClickListener {
	final PrizeDetailActivity activity;
	final UserPrize prize;

	ExchangeClickListener2(PrizeDetailActivity activity, UserPrize prize) {
		this.activity = activity;
		this.prize = prize;
	}

	public final void onClick(View view)
	{
		this.activity.pendingRefresh = true;
		this.activity.showAddressDialog(String.valueOf(this.prize.getId()));

		new Thread(new ExchangeStatusPoller(this)).start();
	}
}
