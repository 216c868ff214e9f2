package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's Oauth2AccessToken. It only keeps the values.
 */
public class Oauth2AccessToken {
	public final String token;

	public final String expiresIn;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		this.expiresIn = expiresIn;
	}
}
