package com.lorrarix.api.device;

import android.content.Context;

import com.lorrarix.data.account.QqOAuthToken;

/**
 * The signed-in QQ account as a share screen hands it to the server (null values: do not sync); a view over
 * QqOAuthToken.
 */
public final class DeviceStore {
	private final QqOAuthToken token;

	private DeviceStore(QqOAuthToken token) {
		this.token = token;
	}

	public static DeviceStore getInstance(Context context) {
		return new DeviceStore(QqOAuthToken.getInstance(context));
	}

	/** the QQ access token, or null when no QQ account is signed in */
	public final String getDeviceId() {
		return token.isValid() ? token.getAccessToken() : null;
	}

	/** the QQ open id, or null when no QQ account is signed in */
	public final String getDeviceType() {
		return token.isValid() ? token.getOpenid() : null;
	}
}
