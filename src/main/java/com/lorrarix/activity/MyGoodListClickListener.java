/*
 * Opens MyGoodListActivity from the activity held by the exchange task that set this listener on
 * its status view.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class MyGoodListClickListener implements android.view.View.OnClickListener {
	MyGoodListClickListener(ExchangeCouponTask task) {
		this.task = task;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(task.activity,
				MyGoodListActivity.class);
		task.activity.startActivity(intent);
	}

	final ExchangeCouponTask task;
}
