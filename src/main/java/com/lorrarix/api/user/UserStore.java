package com.lorrarix.api.user;

import android.content.Context;

import com.lorrarix.data.config.WeiboOAuthToken;

/**
 * The signed-in Weibo account as a share screen hands it to the server (null values: do not sync); a view over
 * WeiboOAuthToken.
 */
public final class UserStore {
	private final WeiboOAuthToken token;

	private UserStore(WeiboOAuthToken token) {
		this.token = token;
	}

	public static UserStore getInstance(Context context) {
		return new UserStore(WeiboOAuthToken.getInstance(context));
	}

	/** the Weibo access token, or null when no Weibo account is signed in */
	public final String getUserId() {
		return token.isValid() ? token.getAccessToken() : null;
	}
}
