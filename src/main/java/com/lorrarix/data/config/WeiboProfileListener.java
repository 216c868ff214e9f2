/*
 * Converts the Weibo users API profile reply into a Bundle for the login callback, posting it or
 * an error code through the manager's handler. The manager is reached through the
 * WeiboAuthListener it holds.
 */
package com.lorrarix.data.config;

import android.os.Bundle;

import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboProfileListener implements RequestListener {
	final WeiboAuthListener listener;
	
	WeiboProfileListener(WeiboAuthListener manager) {
		this.listener = manager;
	}

	@Override
	public final void onComplete(String response) {
		try {
			// A non-JSON reply or any missing field throws JSONException and posts error -5
			// instead of a partial Bundle.
			JSONObject jsonObj = new JSONObject(response);
			
			Bundle result = new Bundle();
			
			result.putString("bio", jsonObj.getString("description"));
			result.putString("nickname", jsonObj.getString("name"));
			result.putString("gender", jsonObj.getString("gender"));
			result.putString("photourl", jsonObj.getString("avatar_large"));
			// Packs the two numbers into one id, e.g. province 44 and city 3 give 440003.
			result.putInt("district_id", jsonObj.getInt("province") * 10000 + jsonObj.getInt("city"));
			
			if (listener.manager.callback != null) {
				listener.manager.handler.post(new WeiboDataCallback(listener.manager, result));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
			if (listener.manager.callback != null) {
				listener.manager.handler.post(new WeiboErrorCallback(listener.manager, -5));
	    	}
		}
	}

	@Override
	public final void onError() {
		if (listener.manager.callback != null) {
			// Request failures map to -4, the same code used for authorization errors.
			listener.manager.handler.post(new WeiboErrorCallback(listener.manager, -4));
    	}
	}
}
