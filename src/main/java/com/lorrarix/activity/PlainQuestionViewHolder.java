/*
 * Plain holder for the title, subtitle, avatar, thumbnail and container views of one list row in
 * the plain-question fragment. It has no logic, and the byte constructor argument only selects the
 * package-visible constructor.
 */
package com.lorrarix.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PlainQuestionViewHolder {
    TextView titleView;
    TextView subtitleView;
    ImageView avatarView;
    ImageView thumbView;
    RelativeLayout container;
    final PlainQuestionActivityFragment fragment;

    private PlainQuestionViewHolder(PlainQuestionActivityFragment fragment) {
        this.fragment = fragment;
    }

    PlainQuestionViewHolder(PlainQuestionActivityFragment fragment, byte ignored) {
        this(fragment);
    }
}
