/*
 * Persistent store for the Weibo OAuth session under its own preference name, adding a uid entry
 * to the base expiring token; isSessionValid is an alias of isValid.
 */
package com.lorrarix.data.config;

import android.content.Context;

import com.welrozo.restclient.ExpiringTokenStore;
import com.welrozo.restclient.PreferenceStore;

public class WeiboOAuthToken extends ExpiringTokenStore {
	public static WeiboOAuthToken getInstance(Context context) {
		return (WeiboOAuthToken) PreferenceStore.create(WeiboOAuthToken.class, context.getApplicationContext(), "yly.sina.oauth2.token");
	}
	
	public final String getUid() {
		return (String) get("uid");
	}
	
	public final void setUid(String value) {
		put("uid", value);
	}

	public final boolean isSessionValid() {
		return isValid();
	}
}
