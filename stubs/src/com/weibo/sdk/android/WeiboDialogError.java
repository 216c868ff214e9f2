package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's WeiboDialogError (the web login dialog failed).
 */
public class WeiboDialogError extends Exception {
	public WeiboDialogError(String message) {
		super(message);
	}
}
