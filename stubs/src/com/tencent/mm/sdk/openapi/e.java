package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's obfuscated IWXAPI.
 */
public interface e {
	/** Whether the WeChat client is installed and usable. */
	boolean a();

	/** registerApp. */
	boolean a(String appId);

	/** getWXAppSupportAPI. */
	int b();

	/** sendReq. */
	boolean a(j req);
}
