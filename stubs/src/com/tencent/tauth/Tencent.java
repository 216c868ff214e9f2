package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.NetworkUnavailableException;

/**
 * Stand-in for the QQ open SDK's Tencent class (QQ login, share and open API requests).
 * Neither the QQ client nor the QQ open API can be reached from this phone, so login and share end
 * in the listener's error callback with the SDK's I/O error code, and every request in its
 * network-unavailable callback. Nothing is ever signed in.
 */
public class Tencent {
	/** The SDK's error code for a failed connection. */
	static final int ERROR_IO = -2;

	final String appId;

	final Context context;

	String accessToken;

	String expiresIn;

	String openId;

	Tencent(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError(ERROR_IO, "network unavailable", "QQ can't be reached"));
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(ERROR_IO, "network unavailable", "QQ can't be reached"));
	}

	/** request to the open API */
	public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener) {
		if (listener != null) {
			listener.onNetworkUnavailableException(new NetworkUnavailableException("network unavailable: " + graphPath));
		}
	}

	/** No QQ screen was started, so there is no result to take. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void setAccessToken(String token, String expiresInSeconds) {
		accessToken = token;
		expiresIn = expiresInSeconds;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
