/*
 * Caches the views of one TopicAdapter2 row, including a FixedRespectImageView for the picture, so
 * a recycled row can be rebound without new lookups.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrozo.widget.FixedRespectImageView;

final class TopicViewHolder {
	RelativeLayout layout;
	TextView nameView;
	TextView statusView;
	TextView timeView;
	TextView titleView;

	FixedRespectImageView pictureView;
	ImageView iconView;
	final TopicAdapter2 owner;

	TopicViewHolder(TopicAdapter2 owner) {
		this.owner = owner;
	}
}
