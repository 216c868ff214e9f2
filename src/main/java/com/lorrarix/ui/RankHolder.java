/*
 * Caches the views of one leaderboard row, including the container whose background alternates, so
 * getView can rebind them without repeated lookups.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrozo.widget.WithSideTextView;

final class RankHolder {
    TextView nameText;
    TextView scoreText;
    WithSideTextView rankText;
    ImageView rankIcon;
    RelativeLayout container;
    ImageView avatar;
    final RankAdapter adapter;
    
    RankHolder(RankAdapter owner){
    	adapter = owner;
    }
}
