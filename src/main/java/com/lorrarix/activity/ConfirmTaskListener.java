package com.lorrarix.activity;

import android.content.DialogInterface;

final class ConfirmTaskListener implements DialogInterface.OnClickListener
{
    final SettingFragment fragment;
    ConfirmTaskListener(SettingFragment fragment)
    {
        this.fragment = fragment;
    }
    public final void onClick(DialogInterface dialog, int which)
    {
        new UnbindFirstWeiboTask(fragment, (byte)0).execute(new Void[0]);
    }
}
