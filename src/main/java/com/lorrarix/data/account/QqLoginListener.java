/*
 * Handles the QQ login dialog result. On success it installs the session on the SDK, persists it
 * in QqOAuthToken and then requests the user profile, whose outcome reaches the callback through
 * QqRequestListener. Errors go straight to the callback with the SDK's error code, on whatever
 * thread the SDK calls from, not through the manager's handler.
 */
package com.lorrarix.data.account;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginListener implements IUiListener {
	final QqLoginManager manager;
	
	QqLoginListener(QqLoginManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onError(UiError ex) {
    	Log.i("TencentQQ", "onError:" + ("code:" + ex.errorCode + ", msg:" + ex.errorMessage + ", detail:" + ex.errorDetail));
    	
    	if (manager.callback != null) manager.callback.onError(ex.errorCode);
    }
    
	@Override
    public final void onCancel() {
    	Log.i("TencentQQ", "onCancel" + "");
    	if (manager.callback != null) {
    		// cancellation is not forwarded to the callback
    		QqAuthCallback authCallback = manager.callback;
    	}
    }
    
	@Override
    public final void onComplete(JSONObject values) {
    	try {
    		Log.i("TencentQQ", "TencentQQ" + "login complete");
			// All three reads come before anything is stored, so a reply missing any field throws
			// JSONException, is caught below, and leaves SDK, store and callback untouched.
			String token = values.getString("access_token");
	    	String expires_in = values.getString("expires_in");
	    	String openId = values.getString("openid");
	    	
	    	// Set on the SDK before getUserInfo so that request runs with the new session.
	    	manager.tencent.setAccessToken(token, expires_in);
			
	    	manager.tencent.setOpenId(openId);
    	
			
    		QqOAuthToken qqOAuth = QqOAuthToken.getInstance(manager.context);
    		qqOAuth.put("accesstoken", token);
    		// Expiry is now plus expires_in seconds, e.g. "7776000" gives a date 7,776,000,000 ms
    		// ahead.
    		qqOAuth.setExpireDate(new Date(System.currentTimeMillis() + Long.parseLong(expires_in) * 1000));
    		qqOAuth.setOpenid(openId);
    		qqOAuth.commit();
    		
		
			manager.getUserInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
