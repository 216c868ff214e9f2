package com.lorrarix.api.sina;

import android.content.Context;

import com.lorrarix.data.config.WeiboOAuthToken;

/**
 * The signed-in Weibo account as a share screen hands it to the server (null values: do not sync); a view over
 * WeiboOAuthToken.
 */
public final class SinaTokenStore {
	/**
	 * A live view: every getter asks the token again, so values follow its state at call time.
	 */
	private final WeiboOAuthToken token;

	private SinaTokenStore(WeiboOAuthToken token) {
		this.token = token;
	}

	/**
	 * A new view per call over WeiboOAuthToken.getInstance(context); nothing is cached here.
	 */
	public static SinaTokenStore getInstance(Context context) {
		return new SinaTokenStore(WeiboOAuthToken.getInstance(context));
	}

	public final boolean isValid() {
		return token.isValid();
	}

	/** the Weibo access token, or null when no Weibo account is signed in */
	public final String getAccessToken() {
		// An invalid token yields null, which callers read as "do not sync".
		return token.isValid() ? token.getAccessToken() : null;
	}
}
