/*
 * Handles a tap on a prize row by recording the row position in a static field of
 * XunBaoMyBaoWuActivity. It then starts PrizeDetailActivity with the prize serialized under the
 * key userprize.
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.activity.PrizeDetailActivity;
import com.lorrarix.activity.XunBaoMyBaoWuActivity;
import com.lorrarix.bean.UserPrize;

final class PrizeClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		// The position is set before the detail screen starts, and because the field is static it
		// holds only the most recently tapped row.
		XunBaoMyBaoWuActivity.selectedIndex=position;
		Intent intent = new Intent(adapter.activity,
				PrizeDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userprize", prize);
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}

	final PrizeListAdapter adapter;
	final int position;
	final UserPrize prize;

	PrizeClickListener(PrizeListAdapter listadapter, int position,
			UserPrize prize) {
		super();
		this.adapter = listadapter;
		this.position = position;
		this.prize = prize;
	}
}
