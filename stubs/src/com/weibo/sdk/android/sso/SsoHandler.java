package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;

/**
 * Stand-in for the Weibo SDK's SsoHandler. Neither the Weibo client nor the Weibo
 * server can be reached from this phone, so authorising ends in the listener's WeiboException
 * callback. Nothing is ever signed in.
 */
public class SsoHandler {
	final Activity activity;

	final Weibo weibo;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	public void authorize(WeiboAuthListener listener) {
		listener.onWeiboException(new WeiboException("Weibo can't be reached"));
	}

	/** No Weibo screen was started, so there is no result to take. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
