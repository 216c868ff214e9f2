package com.lorrarix.activity;

import android.view.View;

/**
 * Starts a ranking load each time the button is tapped; repeated taps run several tasks.
 * Built with a PostMsgActivity, it submits the message in the activity.
 */
final class SubmitClickListener
    implements android.view.View.OnClickListener
{

    final PlainQuestionActivityFragment fragment;
    final PostMsgActivity activity;

    SubmitClickListener(PlainQuestionActivityFragment plainquestionactivityfragment)
    {
        super();
        fragment = plainquestionactivityfragment;
        activity = null;
    }

    SubmitClickListener(PostMsgActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity != null) {
            // The button is disabled before sending so a repeated tap cannot submit twice.
            this.activity.rightButton.setEnabled(false);
            PostMsgActivity.submit(this.activity);
            return;
        }
        (new LoadRankingTask(fragment, (byte)0)).execute(new Void[0]);
    }
}
