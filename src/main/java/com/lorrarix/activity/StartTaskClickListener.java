/*
 * Click handler that starts a CircleQuestionRankTask for the fragment with no arguments.
 */
package com.lorrarix.activity;

import android.view.View;

final class StartTaskClickListener implements View.OnClickListener {
    final CircleQuestionActivityFragment fragment;

    StartTaskClickListener(final CircleQuestionActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // A new task is built per click because an AsyncTask instance can run only once.
        new CircleQuestionRankTask(this.fragment)
                .execute(new Void[0]);
    }
}
