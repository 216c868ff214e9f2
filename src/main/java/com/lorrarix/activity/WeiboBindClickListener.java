/*
 * Validates Weibo sync when its checkbox is ticked. With no bound Weibo account, or with a bound
 * account whose token is no longer valid, it unticks the box and asks the user to bind or
 * re-authorize. The dialogs' positive buttons start the Sina login; cancelling leaves the box
 * unticked.
 */
package com.lorrarix.activity;

import android.app.AlertDialog;
import android.view.View;

import com.lorrarix.data.config.WeiboOAuthToken;

final class WeiboBindClickListener implements View.OnClickListener {
    final PostMsgActivity activity;

    WeiboBindClickListener(PostMsgActivity postMsgActivity) {
        this.activity = postMsgActivity;
    }

    @Override
    public final void onClick(View view) {
        // Unticking needs no check, so only the ticked state is validated.
        if (this.activity.syncWeiboBox.isChecked()) {
            if (this.activity.accountInfo.getWeiboAccount() != null) {
                // A bound account with a valid token keeps the box ticked and shows no dialog.
                if (!WeiboOAuthToken.getInstance(this.activity).isValid()) {
                    this.activity.syncWeiboBox.setChecked(false);
                    (new AlertDialog.Builder(this.activity)).setTitle("新浪授权过期提示")
                            .setPositiveButton("重新授权", new RebindWeiboListener(this)).setNegativeButton("取消", null).show();
                }
            } else {
                this.activity.syncWeiboBox.setChecked(false);
                (new AlertDialog.Builder(this.activity)).setTitle("您尚未绑定新浪微博")
                        .setPositiveButton("绑定", new BindWeiboListener(this)).setNegativeButton("取消", null).show();
            }
        }
    }
}
