package com.lorrarix.api.accountauth;

import android.content.Context;

import com.lorrarix.data.account.QqOAuthToken;

/**
 * The signed-in QQ account as a share screen hands it to the server (null values: do not sync); a view over
 * QqOAuthToken.
 */
public final class AccountAuth {
	private final QqOAuthToken token;

	private AccountAuth(QqOAuthToken token) {
		this.token = token;
	}

	public static AccountAuth getInstance(Context context) {
		return new AccountAuth(QqOAuthToken.getInstance(context));
	}

	/** the QQ access token, or null when no QQ account is signed in */
	public final String getToken() {
		return token.isValid() ? token.getAccessToken() : null;
	}

	/** the QQ open id, or null when no QQ account is signed in */
	public final String getUid() {
		return token.isValid() ? token.getOpenid() : null;
	}
}
