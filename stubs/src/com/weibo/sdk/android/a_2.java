package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's obfuscated Oauth2AccessToken (named a_2 because the package
 * com.weibo.sdk.android.a exists). It only keeps the values.
 */
public class a_2 {
	public final String token;

	public final String expiresIn;

	public a_2(String token, String expiresIn) {
		this.token = token;
		this.expiresIn = expiresIn;
	}
}
