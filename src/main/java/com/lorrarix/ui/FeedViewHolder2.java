/*
 * Plain holder of the child views of one TopicAdapter3 row, so a row's widgets are looked up once
 * and then reached through fields. Nothing here fills them; HolderImageCallback writes mainImage
 * and playIcon once an image arrives.
 */
package com.lorrarix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class FeedViewHolder2 {
	ImageView avatarImage;
	ImageView badgeImage;

	TextView countView;
	TextView nameView;
	TextView statusView;
	TextView likeCountView;
	Button shareButton;
	ImageView mainImage;
	ImageView playIcon;
	ImageView bigImage;
	Button actionButton;
	View mediaContainer;
	LinearLayout bottomLayout;
	TextView dateView;
	View divider;
	ImageView thumbOne;
	ImageView thumbTwo;
	ImageView thumbThree;
	TextView floorView;
	RelativeLayout rootLayout;
	TextView contentView;
	final TopicAdapter3 owner;
	FeedViewHolder2(TopicAdapter3 topicadapter2) {
		super();
		owner=topicadapter2;
	}
}
