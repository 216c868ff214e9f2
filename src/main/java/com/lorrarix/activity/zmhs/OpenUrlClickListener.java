/*
 * Click listener that records a count event with two analytics services and then opens the trial
 * url from zmhsInfo with a VIEW intent.
 */
package com.lorrarix.activity.zmhs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class OpenUrlClickListener implements View.OnClickListener {
    final ZMHSActivity activity;

    OpenUrlClickListener(ZMHSActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        try {
            // Both events are sent before the intent, so they are counted even when no app can
            // open the url.
            TCAgent.onEvent(this.activity, "Count_Meidi_Shiyong");
            MobclickAgent.onEvent(this.activity, "Count_Meidi_Shiyong");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.activity.zmhsInfo.getTrialUrl()));
            this.activity.startActivity(intent);
        }
        catch(ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
