/*
 * Click handler bound to one Dialog passed in at construction; each tap dismisses exactly that
 * dialog and changes nothing else on the activity.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener
    implements android.view.View.OnClickListener
{

    final OpenLinkGameActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(OpenLinkGameActivity openlinkgameactivity, Dialog dialog1)
    {
        super();
        activity = openlinkgameactivity;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
