/*
 * Handles a tap on the EPG banner. It records the same click event with two analytics agents. If
 * the fragment's selectedDate holds a banner target URL, it then opens that URL with a generic
 * VIEW intent.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

final class BannerClickListener implements View.OnClickListener {
	final EPGGridFragment fragment;

	BannerClickListener(EPGGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		TCAgent.onEvent(this.fragment.getActivity(), "Count_Banner_Click");
		MobclickAgent.onEvent(this.fragment.getActivity(), "Count_Banner_Click");
		// selectedDate is filled by LoadBulletinTask from the first bulletin's target URL; when it
		// is null or empty, the tap is only counted and nothing opens.
		if (!TextUtils.isEmpty(this.fragment.selectedDate)) {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.fragment.selectedDate));
			this.fragment.startActivity(intent);
		}
	}
}
