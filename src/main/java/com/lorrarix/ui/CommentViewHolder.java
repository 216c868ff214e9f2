/*
 * Caches the views of one comment row, so getView can rebind a recycled row without repeating the
 * findViewById lookups.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
	TextView replyView;
	TextView contentView;
	TextView timeView;
	TextView nameView;
	ImageView vipView;

	ImageView avatarView;
	
	final CommentListAdapter adapter;
	
	CommentViewHolder(CommentListAdapter arg1) {
		super();
		this.adapter = arg1;
	}
}
