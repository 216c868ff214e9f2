/*
 * Holds the avatar, name text and WithSideTextView of a PollActivityAdapter row, so each row's
 * views are looked up once; nothing here fills them.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.welrozo.widget.WithSideTextView;

final class UserViewHolder {
	ImageView avatar;

	TextView nameText;

	WithSideTextView sideText;
	final PollActivityAdapter owner;

	UserViewHolder(PollActivityAdapter pollactivityadapter) {
		super();
		owner=pollactivityadapter;
	}
}
