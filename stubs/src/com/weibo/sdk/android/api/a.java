package com.weibo.sdk.android.api;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.net.f;

/**
 * Stand-in for the Weibo SDK's obfuscated users / friendships API. The Weibo server can't be
 * reached from this phone: a request with a listener ends in its error callback, one without is
 * dropped.
 */
public class a {
	final a_2 token;

	public a(a_2 token) {
		this.token = token;
	}

	/** users/show */
	public void a(long uid, f listener) {
		listener.a();
	}

	/** friendships/create by screen name */
	public void a(String screenName) {
	}
}
