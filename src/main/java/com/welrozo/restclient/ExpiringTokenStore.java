/*
 * Preference store whose access token counts as valid until its expiry date passes, and after that
 * only while a refresh token is stored and its own expiry date is still ahead.
 */
package com.welrozo.restclient;

import android.text.TextUtils;

import java.util.Date;

public class ExpiringTokenStore extends PreferenceStore{
	public final void setExpireDate(Date date) {
		// A null date is ignored and any earlier expiry stays; dates are kept as epoch
		// milliseconds.
		if(date != null)
			this.put("expiredate", date.getTime());
	}
	
	public final String getAccessToken() {
		return (String)get("accesstoken");
	}
	
	public final Date getExpireDate(){
		Long value = (Long)get("expiredate");
		return new Date(value);
	}
	
	@Override
	public final boolean isValid() {
		String accessToken = this.getAccessToken();
		if(TextUtils.isEmpty(accessToken))
			return false;
		
		/* if the real token has expired, check if you can use the refresh token */
		if(this.getExpireDate().before(new Date())){
			String refreshToken = (String) this.get("refreshtoken");
			if(TextUtils.isEmpty(refreshToken)) return false;
			
			Long value = (Long)get("refreshtokenexpiredate");
			Date refreshTokenExpireDate = new Date(value);
			
			if(refreshTokenExpireDate.before(new Date())) return false;
		}

		return true;
	}
}
