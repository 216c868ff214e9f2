/*
 * Persistent store for the QQ OAuth session, adding an openid entry to the expiring token fields
 * of its base class. getOpenId, isSessionValid and sync are aliases of getOpenid, isValid and
 * load.
 */
package com.lorrarix.data.account;

import android.content.Context;

import com.welrozo.restclient.ExpiringTokenStore;
import com.welrozo.restclient.PreferenceStore;

public class QqOAuthToken extends ExpiringTokenStore {
	public static QqOAuthToken getInstance(Context context) {
		// Built from the application context rather than the passed one; the result is cast to the
		// requested class.
		return (QqOAuthToken) PreferenceStore.create(QqOAuthToken.class, context.getApplicationContext(), "yly.qq.oauth2.token");
	}
	
	public final String getOpenid() {
		return (String) get("openid");
	}
	
	public final void setOpenid(String value) {
		put("openid", value);
	}

	public final String getOpenId() {
		return getOpenid();
	}

	public final boolean isSessionValid() {
		return isValid();
	}

	/** re-reads the stored token before it is used */
	public final void authorize() {
		load();
	}

	public final void sync() {
		load();
	}
}
