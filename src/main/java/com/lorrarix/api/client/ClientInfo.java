package com.lorrarix.api.client;

import android.content.Context;

import com.lorrarix.data.config.WeiboOAuthToken;

/**
 * The signed-in Weibo account as a share screen hands it to the server (null values: do not sync); a view over
 * WeiboOAuthToken.
 */
public final class ClientInfo {
	private final WeiboOAuthToken token;

	private ClientInfo(WeiboOAuthToken token) {
		this.token = token;
	}

	public static ClientInfo getInstance(Context context) {
		return new ClientInfo(WeiboOAuthToken.getInstance(context));
	}

	/** the Weibo access token, or null when no Weibo account is signed in */
	public final String getDeviceId() {
		return token.isValid() ? token.getAccessToken() : null;
	}
}
