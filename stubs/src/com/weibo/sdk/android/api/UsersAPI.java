package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Stand-in for the Weibo SDK's UsersAPI. The Weibo server can't be reached from this phone: the
 * request ends in the listener's error callback.
 */
public class UsersAPI {
	final Oauth2AccessToken token;

	public UsersAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** users/show */
	public void show(long uid, RequestListener listener) {
		listener.onError();
	}
}
