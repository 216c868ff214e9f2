package com.lorrarix.activity;

import android.view.View;

final class FragmentRefreshClickListener implements View.OnClickListener {
    final CircleQuestionActivityFragment fragment;

    FragmentRefreshClickListener(final CircleQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;

    }

    @Override
    public final void onClick(final View view) {
        // The click only calls hasTitleBar on the fragment; it does nothing else.
        this.fragment.hasTitleBar();
    }
}
