package com.lorrarix.activity;

import android.content.DialogInterface;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final LeftMenuFragment fragment;

    LogoutClickListener(LeftMenuFragment leftmenufragment) {
        fragment = leftmenufragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        new LogoutTask(fragment, (byte) 0).execute();
        fragment.menuView.findViewById(0x7f0601a5).setBackgroundResource(0x7f02000c);
    }
}
