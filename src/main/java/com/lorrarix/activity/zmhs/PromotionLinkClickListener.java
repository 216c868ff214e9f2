/*
 * Opens the same fixed promotion page from a view in the game activity, with no dialog to close;
 * both analytics events are sent before the try block, so they are counted even when no app can
 * open the link.
 */
package com.lorrarix.activity.zmhs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class PromotionLinkClickListener implements View.OnClickListener {
    final MeidiGameActivity mActivity;

    PromotionLinkClickListener(MeidiGameActivity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        TCAgent.onEvent(mActivity, "Count_Meidi_Shiyong");
        MobclickAgent.onEvent(mActivity, "Count_Meidi_Shiyong");
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://promo.example/index.html?source=app"));
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
