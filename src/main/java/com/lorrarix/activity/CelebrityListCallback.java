/*
 * Pull-to-refresh handler for the activity's list. It empties items and starts a CelebrityListTask
 * to fill them again. Loading more does nothing.
 */
package com.lorrarix.activity;

import com.lorrarix.widget.XListViewListener;

final class CelebrityListCallback implements XListViewListener {
    final PostMsgActivity activity;

    CelebrityListCallback(PostMsgActivity postMsgActivity) {
        this.activity = postMsgActivity;
    }

    @Override
    public final void onRefresh() {
        this.activity.items.clear();
        new CelebrityListTask(this.activity, (byte) 0).execute();
    }

    @Override
    public final void onLoadMore() {
    }
}
