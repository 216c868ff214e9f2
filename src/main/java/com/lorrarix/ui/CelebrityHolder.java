/*
 * Caches the four child views that CelebrityAdapter fills, kept as the row's tag so findViewById
 * runs only when a row is inflated.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class CelebrityHolder {

    final CelebrityAdapter adapter;
    TextView nameView;
    TextView sinaWeiboView;
    TextView tencentWeiboView;
    ImageView avatarView;

    CelebrityHolder(CelebrityAdapter adapter) {

        this.adapter = adapter;
    }
}
