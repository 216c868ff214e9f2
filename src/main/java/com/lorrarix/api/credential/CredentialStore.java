package com.lorrarix.api.credential;

import android.content.Context;

import com.lorrarix.data.account.QqOAuthToken;

/**
 * The signed-in QQ account as a share screen hands it to the server (null values: do not sync); a view over
 * QqOAuthToken.
 */
public final class CredentialStore {
	private final QqOAuthToken token;

	private CredentialStore(QqOAuthToken token) {
		this.token = token;
	}

	public static CredentialStore getInstance(Context context) {
		return new CredentialStore(QqOAuthToken.getInstance(context));
	}

	/** the QQ access token, or null when no QQ account is signed in */
	public final String getToken() {
		return token.isValid() ? token.getAccessToken() : null;
	}

	/** the QQ open id, or null when no QQ account is signed in */
	public final String getSecret() {
		return token.isValid() ? token.getOpenid() : null;
	}
}
