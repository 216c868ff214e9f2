/*
 * Caches a time-range row's span and channel views for reuse when the row is recycled.
 */
package com.lorrarix.ui;

import android.widget.TextView;

final class TimeRangeViewHolder {
	
	TextView rangeView;
	TextView dateView;
	
	final TimeRangeListAdapter adapter;
	
	TimeRangeViewHolder(TimeRangeListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
