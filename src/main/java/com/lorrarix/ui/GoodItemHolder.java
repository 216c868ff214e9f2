/*
 * Holds the three image views and three title views of one goods row, indexed by slot 0 to 2.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class GoodItemHolder {

	ImageView imageViews[];
	TextView titleViews[];

	GoodItemHolder(GoodItemAdapter adapter) {
		this.adapter = adapter;
		this.imageViews = new ImageView[3];
		this.titleViews = new TextView[3];
	}

	GoodItemAdapter adapter;
}
