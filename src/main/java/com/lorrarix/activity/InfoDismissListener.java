/*
 * Click handler tied to one Dialog passed in at construction; each tap dismisses that dialog and
 * changes nothing on the fragment.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;

final class InfoDismissListener
    implements android.view.View.OnClickListener
{

    final PlainQuestionActivityFragment fragment;
    final Dialog dialog;

    InfoDismissListener(PlainQuestionActivityFragment plainquestionactivityfragment, Dialog dialog1)
    {
        super();
        fragment = plainquestionactivityfragment;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
