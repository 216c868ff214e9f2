/*
 * Caches one coupon row's views, looked up once at inflation, so recycled rows rebind without
 * searching the layout again.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.welrozo.widget.WithSideTextView;

final class CouponViewHolder {

	ImageView iconView;
	TextView titleView;
	TextView statusView;
	WithSideTextView valueView;
	ImageView statusIcon;

	final CouponListAdapter adapter;

	CouponViewHolder(CouponListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
