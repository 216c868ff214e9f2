/*
 * Caches the avatar, name, content and time views of one comment row for CommentAdapter.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentHolder {

	ImageView avatarView;
	TextView nameView;
	TextView contentView;
	TextView timeView;
	
	CommentHolder(CommentAdapter adapter){
		this.adapter  = adapter;
	}
	CommentAdapter adapter;
}
