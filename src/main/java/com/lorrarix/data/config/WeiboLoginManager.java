/*
 * Drives Weibo single sign-on for an Activity and holds the state its listeners share: the
 * callback, the handler they post results through, and the finished flag. login resets that flag
 * and starts SSO. The host Activity must forward onActivityResult so the SSO handler can complete
 * authorization.
 */
package com.lorrarix.data.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.sso.SsoHandler;

public final class WeiboLoginManager {
	private Weibo weibo;
	
	private SsoHandler ssoAuth;
	
	Handler handler;
	
	Context context;
	
	WeiboAuthCallback callback;
	
	// set once the first auth result has been handled
	boolean finished;
	
	/**
	 * context is cast to Activity for the SSO handler, so it must be one; the Handler binds to the
	 * calling thread's Looper.
	 */
	public WeiboLoginManager(Context context) {
		this.context = context;
		
		weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
                "http://redirect.example");
		ssoAuth = new SsoHandler((Activity) this.context, weibo);
		
		handler = new Handler();
	}
    
    public final void sharePromo() {	
    	WeiboOAuthToken oauth = WeiboOAuthToken.getInstance(context);
    	// Uses only a still-valid stored token; otherwise nothing is sent.
    	if (oauth.isValid()) {
	    	String token = oauth.getAccessToken();
	    	// Remaining lifetime in whole seconds, e.g. 7,200,999 ms left gives "7200".
	    	String expires_in = "" + (oauth.getExpireDate().getTime() - System.currentTimeMillis()) / 1000L;
	    	
	    	Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
        	
	    	FriendshipsAPI mAPI = new FriendshipsAPI(accessToken);
	        mAPI.create("示例账号");
    	}
    }
    
    
    public final void login(WeiboAuthCallback authCallback) {
    	Log.i("SinaWeibo", "start login sina...");
    	
    	// Cleared before authorize so the new attempt's first result is accepted even after an
    	// earlier login finished.
    	finished = false;
    	
    	callback = authCallback;
    	
		ssoAuth.authorize(new WeiboAuthListener(this));
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(ssoAuth != null){
        	ssoAuth.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
