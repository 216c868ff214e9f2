/*
 * Click listener that opens MyGoodListActivity from the mall activity, with no extras on the
 * intent.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class MyGoodsClickListener implements View.OnClickListener{
	MyGoodsClickListener(YLYMallActivity ylymallactivity) {
		activity = ylymallactivity;
	}
	final YLYMallActivity activity;
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyGoodListActivity.class);
		activity.startActivity(intent);
	}
}
