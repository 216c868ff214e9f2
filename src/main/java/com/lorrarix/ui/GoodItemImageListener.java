/*
 * Opens GoodItemDetailActivity for one good when its image is tapped. The item is passed as a
 * Serializable extra under the key "GoodItem", and the activity is started from the adapter's
 * activity.
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.activity.GoodItemDetailActivity;
import com.lorrarix.bean.GoodItem;

final class GoodItemImageListener implements View.OnClickListener {

	GoodItemImageListener(final GoodItemAdapter adapter, GoodItem item) {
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

	GoodItemAdapter adapter;
	GoodItem item;
}
