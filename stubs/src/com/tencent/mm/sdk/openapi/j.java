package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's obfuscated SendMessageToWX.Req.
 */
public class j extends BaseReq {
	/** transaction */
	public String a;

	/** message */
	public WXMediaMessage b;

	/** scene: 0 chat, 1 Moments */
	public int c_3;
}
