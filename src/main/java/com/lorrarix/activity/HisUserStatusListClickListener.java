/*
 * Click handler that opens the status list for the activity's current userId.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class HisUserStatusListClickListener implements android.view.View.OnClickListener {

    HisUserStatusListClickListener(HisUserInfoActivity hisuserinfoactivity) {
        activity = hisuserinfoactivity;
    }

    @Override
    public final void onClick(View view) {
        // Unlike HisUserStatusClickListener, this one checks neither the login token nor whether
        // userId is negative.
        Intent intent = new Intent();
        intent.putExtra("userid", activity.userId);
        intent.setClass(activity, TAStatusListActivity.class);
        activity.startActivity(intent);
    }

    final HisUserInfoActivity activity;
}
