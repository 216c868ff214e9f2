/*
 * Positive-button handler for the "not yet bound" dialog that WeiboBindClickListener builds; it
 * starts the Sina login with that listener's activity.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;

final class BindWeiboListener implements DialogInterface.OnClickListener {
    final WeiboBindClickListener owner;

    BindWeiboListener(WeiboBindClickListener weiboBindClickListener) {
        this.owner = weiboBindClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PostMsgActivity.loginSina(this.owner.activity);
    }
}
