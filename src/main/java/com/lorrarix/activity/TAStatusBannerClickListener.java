/*
 * Records a banner-click event with both analytics agents, then opens the activity's title field
 * as a URI through a VIEW intent.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class TAStatusBannerClickListener implements View.OnClickListener {

    TAStatusBannerClickListener(final TAStatusListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        TCAgent.onEvent(activity, "Count_Banner_Click");
        MobclickAgent.onEvent(activity, "Count_Banner_Click");
        // With an empty title the click is still counted but nothing is opened.
        if (!TextUtils.isEmpty(activity.title)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.title));
            activity.startActivity(intent);
        }
    }

    final TAStatusListActivity activity;
}
