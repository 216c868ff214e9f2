package com.lorrarix.activity;

import android.view.View;

/**
 * Starts a ranking load each time the button is tapped; repeated taps run several tasks.
 */
final class SubmitClickListener
    implements android.view.View.OnClickListener
{

    final PlainQuestionActivityFragment fragment;

    SubmitClickListener(PlainQuestionActivityFragment plainquestionactivityfragment)
    {
        super();
        fragment = plainquestionactivityfragment;
    }

    @Override
    public final void onClick(View view)
    {
        (new LoadRankingTask(fragment, (byte)0)).execute(new Void[0]);
    }
}
