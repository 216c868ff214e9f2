/*
 * Broadcast receiver that unregisters itself on the first broadcast and starts the link game only
 * if TokenStore reports a logged-in user.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrarix.api.TokenStore;

final class PGLoginReceiver extends BroadcastReceiver
{

    final PGActivityFragment fragment;

    PGLoginReceiver(PGActivityFragment pgactivityfragment)
    {
        super();
        fragment = pgactivityfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Unregistering first makes it one-shot; fragment.loginReceiver must be the registered
        // instance, or unregisterReceiver throws IllegalArgumentException.
        fragment.getActivity().unregisterReceiver(fragment.loginReceiver);
        if(TokenStore.getInstance(fragment.getActivity()).isLoggedIn())
            fragment.startLinkGame();
    }
}
