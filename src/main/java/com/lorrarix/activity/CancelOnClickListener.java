package com.lorrarix.activity;

import android.view.View;

final class CancelOnClickListener
    implements android.view.View.OnClickListener
{

    final PopupOpenClickListener listener;

    CancelOnClickListener(PopupOpenClickListener popupopenclicklistener)
    {
        super();
        listener = popupopenclicklistener;
    }

    @Override
    public final void onClick(View view)
    {
        // Cancels the activity's progress dialog reached through the popup listener's fragment;
        // the dialog must already exist.
        listener.fragment.activity.progressDialog.cancel();
    }
}
