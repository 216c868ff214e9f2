/*
 * On click, calls hasTitleBar on the group fragment. The activity reference is stored, but the
 * click goes only to the fragment.
 */
package com.lorrarix.activity;

import android.view.View;

final class GroupRefreshClickListener implements View.OnClickListener {
    final GroupActivity activity;
    final GroupActivityFragment fragment;

    GroupRefreshClickListener(GroupActivity groupActivity, GroupActivityFragment groupActivityFragment) {
        this.activity = groupActivity;
        this.fragment = groupActivityFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.hasTitleBar();
    }
}
