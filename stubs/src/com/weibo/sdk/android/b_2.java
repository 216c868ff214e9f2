package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's obfuscated Weibo class (app key and redirect URL); named b_2 next
 * to the SDK's other obfuscated names. It only keeps the values.
 */
public class b_2 {
	public final String appKey;

	public final String redirectUrl;

	b_2(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	/** getInstance */
	public static b_2 a(String appKey, String redirectUrl) {
		return new b_2(appKey, redirectUrl);
	}
}
