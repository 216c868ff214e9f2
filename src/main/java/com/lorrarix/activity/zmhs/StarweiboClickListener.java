/*
 * Click listener that opens StarweiboActivity and passes the current program's id as the
 * "programid" extra when a program is known.
 */
package com.lorrarix.activity.zmhs;

import android.content.Intent;
import android.view.View;

import com.lorrarix.activity.StarweiboActivity;

final class StarweiboClickListener implements View.OnClickListener {
    final ZMHSActivity activity;

    StarweiboClickListener(ZMHSActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, StarweiboActivity.class);
        // Without a program, StarweiboActivity starts with no programid extra.
        if(activity.zmhsInfo.getProgram() != null) {
            intent.putExtra("programid", activity.zmhsInfo.getProgram().getId());
        }

        activity.startActivity(intent);
    }
}
