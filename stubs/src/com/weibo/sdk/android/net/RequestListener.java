package com.weibo.sdk.android.net;

/**
 * Stand-in for the Weibo SDK's RequestListener.
 */
public interface RequestListener {
	/** with the response body */
	void onComplete(String response);

	void onError();
}
