package com.lorrarix.api.account;

import android.content.Context;

import com.lorrarix.data.account.QqOAuthToken;

/**
 * The signed-in QQ account as a share screen hands it to the server (null values: do not sync); a view over
 * QqOAuthToken.
 */
public final class AccountInfo {
	private final QqOAuthToken token;

	private AccountInfo(QqOAuthToken token) {
		this.token = token;
	}

	public static AccountInfo getInstance(Context context) {
		return new AccountInfo(QqOAuthToken.getInstance(context));
	}

	/** the QQ access token, or null when no QQ account is signed in */
	public final String getUserId() {
		return token.isValid() ? token.getAccessToken() : null;
	}

	/** the QQ open id, or null when no QQ account is signed in */
	public final String getToken() {
		return token.isValid() ? token.getOpenid() : null;
	}
}
