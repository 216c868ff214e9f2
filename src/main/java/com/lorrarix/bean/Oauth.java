/*
 * Parses an OAuth token pair from the required oauth_token and oauth_token_secret keys, throwing
 * JSONException if either is missing. getSecret and getTokenSecret return the same secret.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth implements Serializable {

    private String tokenSecret;
    private String token;

    public static Oauth parse(JSONObject jsonObject) throws JSONException {

        Oauth mOauth = new Oauth();

        mOauth.token = jsonObject.getString("oauth_token");
        mOauth.tokenSecret = jsonObject.getString("oauth_token_secret");

        return mOauth;
    }

    public final String getToken() {
        return token;
    }

    public final String getTokenSecret() {
        return tokenSecret;
    }

	public final String getSecret() {
		return tokenSecret;
	}
}
