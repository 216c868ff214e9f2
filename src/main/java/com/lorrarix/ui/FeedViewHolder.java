/*
 * Holds one feed row's image, title, subtitle and time views so FeedAdapter.getView can rebind a
 * recycled row without lookups.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class FeedViewHolder {
    final FeedAdapter adapter;

    ImageView image;
    TextView title;
    TextView subtitle;
    TextView time;

    FeedViewHolder(FeedAdapter adapter) {
        this.adapter = adapter;
    }
}
