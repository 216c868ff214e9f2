/*
 * Click listener that opens VerifyVIPActivity, using the activity held by its parent
 * VipCheckClickListener.
 */
package com.lorrarix.activity.zmhs;

import android.content.Intent;
import android.view.View;

import com.lorrarix.activity.VerifyVIPActivity;

final class StartVerifyVipListener implements View.OnClickListener {
    final VipCheckClickListener parent;

    StartVerifyVipListener(VipCheckClickListener parent) {
        super();
        this.parent = parent;
    }

    public final void onClick(View view) {
        // The activity comes from the parent listener, so this listener has no reference of its
        // own to keep.
        Intent intent = new Intent(parent.activity, VerifyVIPActivity.class);
        parent.activity.startActivity(intent);
    }
}
