package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.d;

/**
 * Stand-in for the Weibo SDK's obfuscated SsoHandler. Neither the Weibo client nor the Weibo
 * server can be reached from this phone, so authorising ends in the listener's WeiboException
 * callback. Nothing is ever signed in.
 */
public class a {
	final Activity activity;

	final b_2 weibo;

	public a(Activity activity, b_2 weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	/** authorize */
	public void a(d listener) {
		listener.a(new WeiboException("Weibo can't be reached"));
	}

	/** authorizeCallBack: no Weibo screen was started, so there is no result to take. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
