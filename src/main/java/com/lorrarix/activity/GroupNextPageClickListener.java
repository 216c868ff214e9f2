/*
 * Moves the group fragment's pager one page forward on click; ViewPager clamps a target past the
 * last page.
 */
package com.lorrarix.activity;

import android.view.View;

final class GroupNextPageClickListener implements View.OnClickListener {
    final GroupActivityFragment fragment;

    GroupNextPageClickListener(GroupActivityFragment groupActivityFragment) {
        this.fragment = groupActivityFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.pager.setCurrentItem(this.fragment.pager.getCurrentItem() + 1);
    }
}
