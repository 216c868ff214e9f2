package com.lorrarix.api.shareauth;

import android.content.Context;

import com.lorrarix.data.config.WeiboOAuthToken;

/**
 * The signed-in Weibo account as a share screen hands it to the server (null values: do not sync); a view over
 * WeiboOAuthToken.
 */
public final class ShareAuth {
	private final WeiboOAuthToken token;

	private ShareAuth(WeiboOAuthToken token) {
		this.token = token;
	}

	public static ShareAuth getInstance(Context context) {
		return new ShareAuth(WeiboOAuthToken.getInstance(context));
	}

	/** the Weibo access token, or null when no Weibo account is signed in */
	public final String getToken() {
		return token.isValid() ? token.getAccessToken() : null;
	}
}
