/*
 * Click handler that cancels the PGActivityFragment's resultDialog, but only while it exists and
 * is showing.
 */
package com.lorrarix.activity;

import android.view.View;

final class DismissPGDialogListener
    implements android.view.View.OnClickListener
{

    final PGActivityFragment fragment;

    DismissPGDialogListener(PGActivityFragment pgactivityfragment)
    {
        super();
        fragment = pgactivityfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // The null and isShowing checks make a tap with no dialog, or a closed one, do nothing.
        if(fragment.resultDialog != null && fragment.resultDialog.isShowing())
            fragment.resultDialog.cancel();
    }
}
