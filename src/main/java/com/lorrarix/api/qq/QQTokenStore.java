package com.lorrarix.api.qq;

import android.content.Context;

import com.lorrarix.data.account.QqOAuthToken;

/**
 * The signed-in QQ account as a share screen hands it to the server (null values: do not sync); a view over
 * QqOAuthToken.
 */
public final class QQTokenStore {
	/**
	 * A live view: every getter asks the token again, so values follow its state at call time, not
	 * at construction.
	 */
	private final QqOAuthToken token;

	private QQTokenStore(QqOAuthToken token) {
		this.token = token;
	}

	/**
	 * A new view per call over QqOAuthToken.getInstance(context); nothing is cached here.
	 */
	public static QQTokenStore getInstance(Context context) {
		return new QQTokenStore(QqOAuthToken.getInstance(context));
	}

	public final boolean isValid() {
		return token.isValid();
	}

	/** the QQ access token, or null when no QQ account is signed in */
	public final String getAccessToken() {
		// An invalid token yields null, which callers read as "do not sync", rather than a value
		// left over from an earlier sign-in.
		return token.isValid() ? token.getAccessToken() : null;
	}

	/** the QQ open id, or null when no QQ account is signed in */
	public final String getOpenId() {
		return token.isValid() ? token.getOpenid() : null;
	}
}
