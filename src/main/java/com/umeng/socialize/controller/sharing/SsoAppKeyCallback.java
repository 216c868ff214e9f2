/*
 * Receives the map of app keys fetched for single sign-on and starts authorization with it.
 * onStart forwards to the given AuthListener. onComplete looks up the key stored under the name of
 * SHARE_MEDIA.SINA, sets it on the SsoHandler and calls authorize with an SsoResultListener built
 * on this object. When the map is null or lacks that key, it reports onError to the listener
 * instead.
 */
package com.umeng.socialize.controller.sharing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.SsoHandler;
import com.umeng.socialize.controller.listener.AppKeyListener;
import com.umeng.socialize.controller.listener.AuthListener;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

final class SsoAppKeyCallback implements AppKeyListener {
	final ShareController outer;
	Activity activity;
	Bundle extras;
	SHARE_MEDIA media;
	SsoHandler controller;
	AuthListener appKeyCallback;
	AuthListener callback;

	public SsoAppKeyCallback(ShareController outer, Activity paramActivity, SHARE_MEDIA paramSHARE_MEDIA,
			AuthListener listener, SsoHandler ssoHandler) {
		this.outer = outer;
		this.media = paramSHARE_MEDIA;
		this.callback = listener;
		this.controller = ssoHandler;
		this.activity = paramActivity;
		// SsoResultListener holds a reference to this callback and is the listener handed to
		// ssoHandler.authorize in onComplete.
		this.appKeyCallback = new SsoResultListener(this);
	}

	@Override
	public final void onStart() {
		if (this.callback != null){
			this.callback.onStart(this.media);
		}
	}

	@Override
	public final void onComplete(Map map) {
		String sinaKey = SHARE_MEDIA.SINA.toString();
		if ((map == null) || (!map.containsKey(sinaKey))) {
			if (this.callback != null) {
				AuthListener localListener = this.callback;
				StringBuilder localStringBuilder = new StringBuilder("no appkey on")
						.append(sinaKey);
				localListener.onError(new SocializeException(
						localStringBuilder.toString()), this.media);
			}
		} else {
			// The map value is converted with toString, so any non-null value type is accepted as
			// the key.
			String str = map.get(sinaKey).toString();
			Log.i(ShareController.TAG, "has get " + this.media + " appkey: " + str);
			
			controller.setAppKey(str);
			SsoHandler ssoHandler = controller;
			Activity ssoActivity = activity;
			AuthListener ssoListener = appKeyCallback;
			ssoHandler.authorize(ssoActivity, ssoListener);
		}
	}
}
