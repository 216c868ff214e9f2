package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's IWXAPI (talks to the WeChat client on the phone).
 */
public interface IWXAPI {
	/** Whether the WeChat client is installed and usable. */
	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);
}
