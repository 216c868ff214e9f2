/*
 * Click handler that opens the shown user's status list. When no valid token is stored, it sends
 * the user to the login screen instead.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.api.TokenStore;

final class HisUserStatusClickListener implements android.view.View.OnClickListener {

    HisUserStatusClickListener(HisUserInfoActivity hisuserinfoactivity) {
        activity = hisuserinfoactivity;
    }

    @Override
    public final void onClick(View view) {
        TokenStore tokenstore = TokenStore.getInstance(activity);
        if (tokenstore.isValid()) {
            // With a valid token but a negative userId, the click does nothing.
            if (activity.userId >= 0) {
                Intent intent = new Intent();
                intent.putExtra("userid", activity.userId);
                intent.setClass(activity, TAStatusListActivity.class);
                activity.startActivity(intent);
            }
        } else {
            activity.startActivity(new Intent(activity, LogonActivity.class));
        }
    }

    final HisUserInfoActivity activity;
}
