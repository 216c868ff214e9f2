/*
 * Handles the Weibo SSO authorization result. Each callback first checks and sets
 * manager.finished, so only the first outcome after login is acted on and any later one is
 * dropped. On success it persists the token and uid in WeiboOAuthToken and asks the users API for
 * the profile, whose reply WeiboProfileListener delivers. Dialog and SDK errors call the callback
 * directly with -4, not through the handler.
 */
package com.lorrarix.data.config;

import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;

import java.util.Date;

final class WeiboAuthListener implements com.weibo.sdk.android.WeiboAuthListener {
	final WeiboLoginManager manager;
	
	WeiboAuthListener(WeiboLoginManager manager) {
		this.manager = manager;
	}
	
	@Override
    public final void onCancel() {
		if (!manager.finished) {
			manager.finished = true;
			
			if (manager.callback != null) {
				// cancellation is not forwarded to the callback
				WeiboAuthCallback authCallback = manager.callback;
	    	}
		}
    }

	@Override
    public final void onComplete(Bundle values) {
    	if (!manager.finished) {
    		manager.finished = true;
    		
    		// A missing expires_in makes Long.parseLong throw before the commit; a missing uid
    		// throws only after the token has been committed.
    		String token = values.getString("access_token");
    		String expires_in = values.getString("expires_in");
    		String uid = values.getString("uid");
    		
    		WeiboOAuthToken weiboOAuth = WeiboOAuthToken.getInstance(manager.context);
    		weiboOAuth.put("accesstoken", token);
    		// Expiry is now plus expires_in seconds, e.g. "86400" gives a date 86,400,000 ms
    		// ahead.
    		weiboOAuth.setExpireDate(new Date(System.currentTimeMillis() + Long.parseLong(expires_in) * 1000));
    		weiboOAuth.setUid(uid);
    		weiboOAuth.commit();
    			        
	        Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
	        
    		// uid must be numeric, since the profile lookup takes it as a long.
    		new UsersAPI(accessToken).show(Long.parseLong(uid), new WeiboProfileListener(this));
    	}
    }

	@Override
    public final void onError(WeiboDialogError e) {
		if (!manager.finished) {
			manager.finished = true;
			
			if (manager.callback != null) {
				manager.callback.onError(-4);
	    	}
    	}
    }

	@Override
    public final void onWeiboException(WeiboException e) {
		if (!manager.finished) {
			manager.finished = true;
			
			if (manager.callback != null) {
				manager.callback.onError(-4);
	    	}
		}
    }
}
