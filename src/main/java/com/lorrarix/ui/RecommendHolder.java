/*
 * Caches the child views of a RecommendAdapter cell, stored as the cell's tag so the lookups
 * happen once per inflation; the adapter reference is fixed at construction.
 */
package com.lorrarix.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class RecommendHolder {

    final RecommendAdapter adapter;
    // 推荐图片
    ImageView coverImage;

    // 推荐标题
    TextView titleView;

    // 活动状态
    TextView statusView;

    /** @name 副标题 */
    TextView subtitleView;

    // 子标题指示图片
    ImageView badgeImage;

    RecommendHolder(RecommendAdapter adapter) {

        this.adapter = adapter;
    }
}
