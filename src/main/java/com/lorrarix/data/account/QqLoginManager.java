/*
 * Coordinates QQ sign-in and API calls for one context. login and uploadPicture store the caller's
 * callback in a shared field that the listener classes read, and request results are posted
 * through a Handler created in the constructor, so they arrive on the thread that built the
 * manager. After login succeeds, QqLoginListener chains into getUserInfo. The host Activity must
 * pass its results to onActivityResult for the login dialog to finish.
 */
package com.lorrarix.data.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

public final class QqLoginManager {
	Context context;
	
	Tencent tencent;
	
	Handler handler;
	
	QqAuthCallback callback;
	
	/**
	 * Must run on a thread with a Looper, because new Handler() binds to it; login and shareToQq
	 * cast context to Activity, so it must be one for those calls.
	 */
	public QqLoginManager(Context context) {
		this.context = context;
		
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		
		handler = new Handler();
	}
	
	/**
	 * The result goes to whichever callback is stored when it arrives, through QqRequestListener
	 * tagged get_simple_userinfo.
	 */
	public final void getUserInfo() {
		tencent.requestAsync("user/get_simple_userinfo", null, "GET", new QqRequestListener(this, "get_simple_userinfo"));
	}

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        tencent.onActivityResult(requestCode, resultCode, data);
    }
    
    public final void uploadPicture(Bitmap originBitmap, QqAuthCallback authCallback) {
    	this.callback = authCallback;
    	
    	Bundle params = new Bundle();
    	ByteArrayOutputStream os = new ByteArrayOutputStream();
    	// PNG is lossless, so the quality of 100 has no effect; the encoded bytes become the
    	// picture parameter.
    	originBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    	params.putByteArray("picture", os.toByteArray());
    	params.putString("photodesc", "screenshot");
    	QqRequestListener mListener = new QqRequestListener(this, "upload_pic");
    		
    	tencent.requestAsync("photo/upload_pic", params, "POST", mListener);
    }
    
    public final void shareToQq(Bundle params) {
    	tencent.shareToQQ((Activity) context, params, new QqShareListener(this));
    }
    
    public final void login(QqAuthCallback authCallback) {
    	Log.i("TencentQQ", "start login...");
    	this.callback = authCallback;
    	
        tencent.login((Activity) context, "get_info,add_t,add_pic_t,get_simple_userinfo,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album"
        		, new QqLoginListener(this));
    }
    
    public final void addIdol(String idolName) {
    	QqOAuthToken qqOAuth = QqOAuthToken.getInstance(this.context);
    	// Does nothing when no valid stored token exists.
    	if (qqOAuth.isValid()) {
    		String accessToken = qqOAuth.getAccessToken();
        	String openId = qqOAuth.getOpenid();
        	// Remaining lifetime in whole seconds, e.g. an expiry 3,600,500 ms ahead gives "3600".
        	String expires_in = "" + (qqOAuth.getExpireDate().getTime() - System.currentTimeMillis()) / 1000L;
        	
        	tencent.setAccessToken(accessToken, expires_in);
        	
        	tencent.setOpenId(openId);
        	
        	Bundle params = new Bundle();
        	params.putString("name", idolName);
        	params.putString("format", "json");
        	    	
        	// No listener is given, so the outcome never reaches the callback.
        	tencent.requestAsync("relation/add_idol", params, "POST", null);
    	}
    }
}
