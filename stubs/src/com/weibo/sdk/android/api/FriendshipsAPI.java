package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * Stand-in for the Weibo SDK's FriendshipsAPI. The Weibo server can't be reached from this phone:
 * the request is dropped.
 */
public class FriendshipsAPI {
	final Oauth2AccessToken token;

	public FriendshipsAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** friendships/create by screen name */
	public void create(String screenName) {
	}
}
