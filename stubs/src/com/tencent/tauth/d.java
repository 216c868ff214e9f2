package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.NetworkUnavailableException;

/**
 * Stand-in for the QQ open SDK's obfuscated Tencent class (QQ login, share and open API requests).
 * Neither the QQ client nor the QQ open API can be reached from this phone, so login and share end
 * in the listener's error callback with the SDK's I/O error code, and every request in its
 * network-unavailable callback. Nothing is ever signed in.
 */
public class d {
	/** The SDK's error code for a failed connection. */
	static final int ERROR_IO = -2;

	final String appId;

	final Context context;

	String accessToken;

	String expiresIn;

	String openId;

	d(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	/** createInstance */
	public static d a(String appId, Context context) {
		return new d(appId, context);
	}

	/** login */
	public void a(Activity activity, String scope, c listener) {
		listener.a(new f(ERROR_IO, "network unavailable", "QQ can't be reached"));
	}

	/** shareToQQ */
	public void a(Activity activity, Bundle params, c listener) {
		listener.a(new f(ERROR_IO, "network unavailable", "QQ can't be reached"));
	}

	/** request to the open API */
	public void a(String graphPath, Bundle params, String httpMethod, b listener) {
		if (listener != null) {
			listener.a(new NetworkUnavailableException("network unavailable: " + graphPath));
		}
	}

	/** onActivityResult: no QQ screen was started, so there is no result to take. */
	public void a(int requestCode, int resultCode, Intent data) {
	}

	/** setAccessToken */
	public void a(String token, String expiresInSeconds) {
		accessToken = token;
		expiresIn = expiresInSeconds;
	}

	/** setOpenId */
	public void a(String openId) {
		this.openId = openId;
	}
}
