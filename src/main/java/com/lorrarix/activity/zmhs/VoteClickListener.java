/*
 * On click, calls the fragment's hasTitleBar only when its gamePlayed flag is set; otherwise the
 * click is ignored.
 */
package com.lorrarix.activity.zmhs;

import android.view.View;

final class VoteClickListener implements View.OnClickListener {
    final MeidiVoteFragment fragment;

    VoteClickListener(MeidiVoteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.gamePlayed) {
            fragment.hasTitleBar();
        }
    }
}
