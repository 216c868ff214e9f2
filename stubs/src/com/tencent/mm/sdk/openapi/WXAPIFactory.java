package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory. The WeChat client is not installed on this phone,
 * so the API it makes answers as the SDK does then: not installed, API level 0, nothing
 * registered or sent.
 */
public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApi(context, appId);
	}
}

/**
 * The API object with no WeChat client present.
 */
final class WXApi implements IWXAPI {
	final Context context;
	final String appId;

	WXApi(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean isWXAppInstalled() {
		return false;
	}

	@Override
	public int getWXAppSupportAPI() {
		return 0;
	}

	@Override
	public boolean registerApp(String appId) {
		return false;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		return false;
	}
}
