/*
 * Click handler that cancels the fragment's resultDialog with no null or isShowing check, so
 * resultDialog must exist before any tap.
 */
package com.lorrarix.activity;

import android.view.View;

final class DialogTapListener
    implements android.view.View.OnClickListener
{

    final PlainQuestionActivityFragment fragment;

    DialogTapListener(PlainQuestionActivityFragment plainquestionactivityfragment)
    {
        super();
        fragment = plainquestionactivityfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.resultDialog.cancel();
    }
}
