/*
 * One-shot broadcast receiver. On a broadcast it unregisters itself, then re-runs checkLogin() if
 * TokenStore reports a login, or finishes the activity if not.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorrarix.api.TokenStore;

final class WebRecommLoginReceiver extends BroadcastReceiver {
	final WebRecommActivity activity;

	WebRecommLoginReceiver(final WebRecommActivity webRecommActivity) {
		this.activity = webRecommActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Because it unregisters first, further broadcasts are not received until the activity
		// registers it again.
		activity.unregisterReceiver(activity.loginReceiver);
		// 注销后不再监听登录动作
		if (TokenStore.getInstance(activity).isLoggedIn()) {
			activity.checkLogin();
		} else {
			// 如果没有完成登录则退出该页面
			activity.finish();
		}
	}
}
