/*
 * Preference store holding an OAuth access token and secret; it counts as valid whenever the token
 * is non-empty.
 */
package com.welrozo.restclient;

import android.text.TextUtils;

public class OAuthStore extends PreferenceStore{
	@Override
	public final boolean isValid() {
		String value = this.getAccessToken();
		return !TextUtils.isEmpty(value);
	}
	
	public final String getAccessToken() {
		return (String)get("accesstoken");
	}
	public final String getAccessSecret(){
		return (String)get("accesssecret");
	}
}
