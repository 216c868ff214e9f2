package com.weibo.sdk.android.net;

/**
 * Stand-in for the Weibo SDK's obfuscated RequestListener.
 */
public interface f {
	/** onComplete with the response body */
	void a(String response);

	/** onError */
	void a();
}
