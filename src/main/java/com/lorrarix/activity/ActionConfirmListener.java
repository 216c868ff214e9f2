/*
 * Dialog button handler that starts an UnbindSecondWeiboTask for the owning settings fragment,
 * whichever button index arrives.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;

final class ActionConfirmListener implements DialogInterface.OnClickListener
{
    final SettingFragment fragment;
    ActionConfirmListener(SettingFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        new UnbindSecondWeiboTask(fragment).execute(new Void[0]);
    }
}
