/*
 * Holds the cached image, title, subtitle and count views of a waterfall row; package code builds
 * it through the byte constructor, whose argument is ignored.
 */
package com.lorrarix.ui;

import android.widget.TextView;

import com.dodowaterfall.widget.ScaleImageView;

final class WaterfallHolder {

    /** @name 图片显示 */
    ScaleImageView imageView;
    // 显示标题
    TextView titleView;
    // 显示副标题
    TextView subtitleView;
    // 显示评论指示TextView
    TextView countView;

    private WaterfallHolder() {}

    WaterfallHolder(byte marker) {
        this();
    }

}
