/*
 * Holds one prize row's icon, marquee title, time text and action button, found once at inflation
 * and reused when the row is recycled.
 */
package com.lorrarix.ui;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.widget.AlwaysMarqueeTextView;

final class PrizeViewHolder {

	ImageView iconView;
	AlwaysMarqueeTextView titleView;
	TextView timeView;
	ImageButton actionButton;

	final PrizeListAdapter adapter;

	PrizeViewHolder(PrizeListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
