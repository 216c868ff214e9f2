package com.lorrarix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.a_2;

final class TAStatusBannerClickListener implements View.OnClickListener {

    TAStatusBannerClickListener(final TAStatusListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        TCAgent.onEvent(activity, "Count_Banner_Click");
        a_2.b(activity, "Count_Banner_Click");
        if (!TextUtils.isEmpty(activity.title)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.title));
            activity.startActivity(intent);
        }
    }

    final TAStatusListActivity activity;
}
