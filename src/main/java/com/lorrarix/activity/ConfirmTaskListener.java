/*
 * Dialog button handler that starts an UnbindFirstWeiboTask for the owning settings fragment,
 * whichever button index arrives.
 */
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
        new UnbindFirstWeiboTask(fragment).execute(new Void[0]);
    }
}
