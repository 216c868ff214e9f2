/*
 * On its broadcast, unregisters the fragment's login receiver from the hosting activity and
 * reloads the token store for that activity; the fragment must be attached and the receiver
 * registered, or unregisterReceiver throws.
 */
package com.lorrarix.activity.zmhs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrarix.api.TokenStore;

final class UnregisterReceiver extends BroadcastReceiver {
    final MeidiVoteFragment fragment;

    UnregisterReceiver(MeidiVoteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.getActivity().unregisterReceiver(fragment.loginReceiver);
        TokenStore.getInstance(fragment.getActivity()).reload();
    }
}
