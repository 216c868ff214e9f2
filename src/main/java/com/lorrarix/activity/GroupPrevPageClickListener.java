/*
 * Moves the group fragment's pager one page back on click; ViewPager clamps a target below the
 * first page to page 0.
 */
package com.lorrarix.activity;

import android.view.View;

final class GroupPrevPageClickListener implements View.OnClickListener {
    final GroupActivityFragment fragment;

    GroupPrevPageClickListener(GroupActivityFragment groupActivityFragment) {
        this.fragment = groupActivityFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.pager.setCurrentItem(this.fragment.pager.getCurrentItem() - 1);
    }
}
