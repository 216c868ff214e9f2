/*
 * On any broadcast it receives, calls the fragment's hasTitleBar. It then opens GetFTPrizeActivity
 * if statusHasPrize is non-zero. The intent's action is not checked.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GetPrizeReceiver extends BroadcastReceiver {
	final TopicTimelineFragment fragment;

	GetPrizeReceiver(TopicTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.hasTitleBar();
		if (fragment.statusHasPrize != 0) {
			Intent gameIntent = new Intent(fragment.getActivity(),
					GetFTPrizeActivity.class);
			fragment.startActivity(gameIntent);
		}

	}
}
