/*
 * Handles taps on the result dialog's join button, acting only while that dialog is showing. It
 * cancels the dialog, then starts the link game if the user is logged in. Otherwise it registers a
 * login receiver and opens LogonActivity.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.api.TokenStore;

final class PGJoinClickListener
    implements android.view.View.OnClickListener
{

    final PGActivityFragment fragment;

    PGJoinClickListener(PGActivityFragment pgactivityfragment)
    {
        super();
        fragment = pgactivityfragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.resultDialog != null && fragment.resultDialog.isShowing())
        {
            fragment.resultDialog.cancel();
            if(TokenStore.getInstance(fragment.getActivity()).isLoggedIn())
                fragment.startLinkGame();
            else
            {
                // The receiver is registered before the login screen opens, so PGLoginReceiver can
                // start the game once login finishes.
                fragment.registerLoginReceiver();
                fragment.startActivity(new Intent(fragment.getActivity(), LogonActivity.class));
            }
        }
    }
}
