/*
 * Lays out goods in rows of three, each slot showing a product image and its price; tapping either
 * one opens GoodItemDetailActivity for that item. Rows reuse a GoodItemHolder holding the three
 * image and title views, and images load through the application's shared ImageLoader.
 */
package com.lorrarix.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.GoodItem;
import com.welrozo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class GoodItemAdapter extends BaseAdapter {

	public GoodItemAdapter(Activity activity, List items) {
		this.activity = activity;
		this.items = items;
		YLYApplication app = (YLYApplication) activity.getApplication();
		this.imageLoader = app.getImageLoader();
	}

	/**
	 * The constructor replaces this initial list with its argument.
	 */
	private List items = new ArrayList();

	Activity activity;
	private ImageLoader imageLoader;

	@Override
	public final int getCount() {
		// Rounds up to whole rows: 7 items give (7 + 2) / 3 = 3 rows, the last holding one item,
		// and 0 items give 0 rows.
		int count = (items.size() + 2) / 3;
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the row position itself, not a GoodItem.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GoodItemHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.goo_item, null);
			holder = new GoodItemHolder(this);
			holder.imageViews[0] = (ImageView) convertView
					.findViewById(R.id.goo_item1);
			holder.titleViews[0] = (TextView) convertView
					.findViewById(R.id.good_item_title1);
			holder.imageViews[1] = (ImageView) convertView
					.findViewById(R.id.goo_item2);
			holder.titleViews[1] = (TextView) convertView
					.findViewById(R.id.good_item_title2);
			holder.imageViews[2] = (ImageView) convertView
					.findViewById(R.id.goo_item3);
			holder.titleViews[2] = (TextView) convertView
					.findViewById(R.id.good_item_title3);
			convertView.setTag(holder);
		} else {
			holder = (GoodItemHolder) convertView.getTag();
		}
		// Slot i of row p shows item p * 3 + i, so row 2 covers items 6, 7 and 8.
		for (int i = 0; i < 3; i++) {
			// Slots past the end of the list are hidden so a recycled row does not show the
			// goods from its previous position there.
			if (position * 3 + i < items.size()) {
				GoodItem item = (GoodItem) items.get((position * 3 + i));
				// The title shows the price, converted to text by string concatenation.
				holder.titleViews[i].setText("" + item.getPrice());
				holder.titleViews[i].setVisibility(View.VISIBLE);
				holder.imageViews[i].setVisibility(View.VISIBLE);
				holder.titleViews[i].setClickable(true);
				holder.titleViews[i].setOnClickListener(new GoodItemOpenListener(this, item));
				imageLoader.displayImage(item.getLogoUrl(), holder.imageViews[i]);
				holder.imageViews[i].setClickable(true);
				holder.imageViews[i].setOnClickListener(new GoodItemImageListener(this, item));
			} else {
				holder.titleViews[i].setVisibility(View.INVISIBLE);
				holder.imageViews[i].setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}
