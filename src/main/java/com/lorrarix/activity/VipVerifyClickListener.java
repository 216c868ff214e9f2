/*
 * Click handler that first dismisses the dialog given at construction and then starts
 * VerifyVIPActivity from the OpenLinkGameActivity.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class VipVerifyClickListener
    implements android.view.View.OnClickListener
{

    final OpenLinkGameActivity activity;
    final Dialog dialog;

    VipVerifyClickListener(OpenLinkGameActivity openlinkgameactivity, Dialog dialog1)
    {
        super();
        activity = openlinkgameactivity;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        // The dialog is closed before the new screen is requested.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, VerifyVIPActivity.class));
    }
}
