/*
 * Click handler that starts a new poll-loading task for the fragment.
 */
package com.lorrarix.activity;

import android.view.View;

final class FragmentRefreshClickListener implements View.OnClickListener {
    final CircleQuestionActivityFragment fragment;

    FragmentRefreshClickListener(final CircleQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;

    }

    /**
     * A new LoadPollInfoTask is built on every click because an AsyncTask instance can run only
     * once; the byte argument only selects its package-visible constructor.
     */
    @Override
    public final void onClick(final View view) {
        // The click reloads the poll.
        new LoadPollInfoTask(this.fragment, (byte) 0).execute();
    }
}
