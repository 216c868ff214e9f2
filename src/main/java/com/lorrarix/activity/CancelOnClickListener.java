/*
 * Click handler that follows the wrapped PopupOpenClickListener through two fragment references
 * and cancels that fragment's activityDialog; it keeps no state of its own.
 */
package com.lorrarix.activity;

import android.view.View;

final class CancelOnClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Only the listener is stored, so the dialog is looked up on each tap.
     */
    final PopupOpenClickListener listener;

    CancelOnClickListener(PopupOpenClickListener popupopenclicklistener)
    {
        super();
        listener = popupopenclicklistener;
    }

    @Override
    public final void onClick(View view)
    {
        // Cancels the countdown popup of the live quiz fragment.
        listener.fragment.fragment.activityDialog.cancel();
    }
}
