/*
 * Opens GoodItemDetailActivity when a good's price title is tapped. It puts the item in the extras
 * under "GoodItem", the same key GoodItemImageListener uses, so both taps lead to the same screen.
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.activity.GoodItemDetailActivity;
import com.lorrarix.bean.GoodItem;

final class GoodItemOpenListener implements View.OnClickListener {

	GoodItemOpenListener(final GoodItemAdapter adapter, GoodItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {

		Intent i = new Intent(adapter.activity, GoodItemDetailActivity.class);
		Bundle bun = new Bundle();
		bun.putSerializable("GoodItem", item);
		i.putExtras(bun);
		adapter.activity.startActivity(i);
	}

	private GoodItemAdapter adapter;
	private GoodItem item;

}
