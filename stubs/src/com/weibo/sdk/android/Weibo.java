package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's Weibo class (app key and redirect URL). It only keeps the values.
 */
public class Weibo {
	public final String appKey;

	public final String redirectUrl;

	Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static Weibo getInstance(String appKey, String redirectUrl) {
		return new Weibo(appKey, redirectUrl);
	}
}
