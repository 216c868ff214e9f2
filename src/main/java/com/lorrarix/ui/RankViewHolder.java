/*
 * Caches one ranking row's rank icon, rank number, avatar, name, score and row layout, so getView
 * rebinds a recycled row without new lookups.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrozo.widget.WithSideTextView;

final class RankViewHolder {
	
	ImageView rankIcon;
	WithSideTextView rankView;
	ImageView avatarView;
	TextView nameView;
	TextView scoreView;
	RelativeLayout rowLayout;
	
	final RankListAdapter adapter;
    
    RankViewHolder(RankListAdapter adapter) {
		super();
		this.adapter=adapter;
	}
}
