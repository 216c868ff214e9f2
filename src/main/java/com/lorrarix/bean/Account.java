/*
 * Builds an Account from JSON in which the oauth, user and phone_token parts are each optional; a
 * part that is absent stays null. Oauth and User come from their own parse methods.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Account implements Serializable {

	public Account() {

	}

	public static Account fromJson(JSONObject json) throws JSONException {
		Account account = new Account();
		if (JsonUtils.has(json, "oauth")) {
			account.oauth = Oauth.parse(json.getJSONObject("oauth"));
		}
		if (JsonUtils.has(json, "user")) {
			account.user = User.parse(json.getJSONObject("user"));
		}
		if (JsonUtils.has(json, "phone_token")) {
			// Once phone_token is present it must be an object containing a "token" string,
			// otherwise JSONException is thrown.
			account.phoneToken = json.getJSONObject("phone_token").getString(
					"token");
		}
		return account;
	}

	public final String getPhoneToken() {
		return phoneToken;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final User getUser() {
		return user;
	}

	private User user;
	private String phoneToken;
	private String token;
	private Oauth oauth;

	public final Oauth getOauth() {
		return oauth;
	}

}
