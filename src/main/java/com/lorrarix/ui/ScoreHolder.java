/*
 * Caches the views of one score row so getView can rebind them on reuse; the adapter field records
 * the owning ScoreAdapter.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.welrozo.widget.WithSideTextView;

final class ScoreHolder {
    TextView nameText;
    TextView detailText;
    WithSideTextView countText;
    ImageView icon;
    ImageView avatar;
    final ScoreAdapter adapter;

    ScoreHolder(ScoreAdapter owner) {
        adapter = owner;
    }
}
