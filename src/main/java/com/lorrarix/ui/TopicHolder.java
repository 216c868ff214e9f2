/*
 * Caches the four child views of a topic comment row as its tag, together with the adapter that
 * created it.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicHolder {

    final TopicAdapter adapter;
    TextView nameView;

    TextView timeView;
    TextView contentView;
    ImageView avatarView;

    TopicHolder(TopicAdapter adapter) {

        this.adapter = adapter;
    }
}
