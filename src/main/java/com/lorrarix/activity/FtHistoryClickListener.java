/*
 * Opens HappyBeanHistoryActivity from the fragment's activity when the view is clicked.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class FtHistoryClickListener implements View.OnClickListener {
    final FTActivityFragment fragment;

    FtHistoryClickListener(FTActivityFragment fTActivityFragment) {
        this.fragment = fTActivityFragment;
    }

    @Override
    public final void onClick(View v) {
        // The fragment must be attached, since both the intent and the launch go through
        // getActivity().
        Intent intent = new Intent(fragment.getActivity(), HappyBeanHistoryActivity.class);
        this.fragment.getActivity().startActivity(intent);
    }
}
