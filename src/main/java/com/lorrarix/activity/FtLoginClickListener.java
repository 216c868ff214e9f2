/*
 * On click, a logged-in user gets a ZmhsLoadTask for the id "ld", which opens the ZMHS screen.
 * Anyone else is sent to LogonActivity.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.api.TokenStore;

final class FtLoginClickListener implements View.OnClickListener {
    final FTActivityFragment fragment;

    FtLoginClickListener(FTActivityFragment fTActivityFragment) {
        fragment = fTActivityFragment;
    }

    @Override
    public final void onClick(View v) {
        TokenStore store = TokenStore.getInstance(fragment.getActivity());
        if (store.isLoggedIn()) {
            new ZmhsLoadTask(fragment, (byte) 0).execute(new String[]{"ld"});
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), LogonActivity.class));
        }
    }
}
