package com.lorrarix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * Logs the banner tap to both analytics services, then opens shotPath with a VIEW intent if
 * it is not empty.
 */
final class BannerClickListener2 implements View.OnClickListener {
	
	final ScreenShotActivity activity;
	
	BannerClickListener2(ScreenShotActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onClick(View v) {
		TCAgent.onEvent(activity, "Count_Banner_Click");
		MobclickAgent.onEvent(activity, "Count_Banner_Click");
		if (!TextUtils.isEmpty(activity.shotPath)) {
			Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(activity.shotPath));
			activity.startActivity(intent);
		}
	}
}
