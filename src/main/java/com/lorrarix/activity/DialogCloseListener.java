package com.lorrarix.activity;

import android.view.View;

/**
 * Dismisses shareDialog, which must already exist when this button is tapped.
 */
final class DialogCloseListener
    implements android.view.View.OnClickListener
{

    final PlainQuestionActivityFragment fragment;

    DialogCloseListener(PlainQuestionActivityFragment plainquestionactivityfragment)
    {
        super();
        fragment = plainquestionactivityfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.shareDialog.dismiss();
    }
}
