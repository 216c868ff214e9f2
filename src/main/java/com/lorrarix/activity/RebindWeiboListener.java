/*
 * Positive-button handler for the expired-authorization dialog; like BindWeiboListener, it starts
 * the Sina login with the owning listener's activity.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;

final class RebindWeiboListener implements DialogInterface.OnClickListener {
    final WeiboBindClickListener owner;

    RebindWeiboListener(WeiboBindClickListener weiboBindClickListener1) {
        super();
        this.owner = weiboBindClickListener1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PostMsgActivity.loginSina(this.owner.activity);
    }
}
