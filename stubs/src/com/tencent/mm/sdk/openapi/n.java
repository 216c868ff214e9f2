package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's obfuscated WXAPIFactory; see WXAPIFactory (no WeChat client).
 */
public class n {
	public static e a(Context context, String appId) {
		return new WXApi(context, appId);
	}
}
