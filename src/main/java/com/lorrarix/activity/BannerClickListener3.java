/*
 * Banner click handler. It logs a click event to two analytics services, then opens the banner's
 * target URL with a VIEW intent if one has been set.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class BannerClickListener3 implements View.OnClickListener {

	final TopicTimelineFragment fragment;

	BannerClickListener3(TopicTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TCAgent.onEvent(fragment.getActivity(), "Count_Banner_Click");
		MobclickAgent.onEvent(fragment.getActivity(), "Count_Banner_Click");

		// LoadBulletinTask2 fills imageUrl from the first bulletin's target. While it is null or
		// empty, a click only records the events.
		if (!TextUtils.isEmpty(fragment.imageUrl)) {

			Intent webintent = new Intent("android.intent.action.VIEW",
					Uri.parse(fragment.imageUrl));
			fragment.startActivity(webintent);
		}
	}
}
