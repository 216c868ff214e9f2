/*
 * Click handler whose whole work is calling fragment.showTopicDialog; it has no guard of its own,
 * so each tap calls it again.
 */
package com.lorrarix.activity;

import android.view.View;

final class StartButtonListener
    implements android.view.View.OnClickListener
{

    final PlainQuestionActivityFragment fragment;

    StartButtonListener(PlainQuestionActivityFragment plainquestionactivityfragment)
    {
        super();
        fragment = plainquestionactivityfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.showTopicDialog();
    }
}
