/*
 * Handles a broadcast by running the fragment's click handling as if the repost count view were
 * tapped. It then shows the "money" extra as a message.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorrarix.util.ToastUtils;

final class MoneyUpdateReceiver extends BroadcastReceiver {
	
	final TopicDetailFragment fragment;

	MoneyUpdateReceiver(TopicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.onClick(fragment.repostCountView);
		Bundle bundle = intent.getExtras();
		// Missing extras, a missing "money" value or an empty string show nothing.
		if (bundle != null) {
			String money = bundle.getString("money");
			if (money != null && money.length() > 0) {
				ToastUtils.showMessage(fragment.getActivity(), money);
			}
		}
	}
}
