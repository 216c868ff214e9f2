/*
 * Turns a JSON object with optional "username", "password" and "nickname" arrays into three string
 * arrays, and the getters hand those same arrays back. The three *Errors getters return the same
 * arrays as the plain getters, and getEmailErrors returns the username array.
 */
package com.lorrarix.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountFields {
	private String username[];
	private String password[];
	private String nickname[];

	/**
	 * Each key is read only when present. An absent key leaves its array null, while an empty JSON
	 * array gives a zero-length array. A value that is not an array makes getJSONArray throw
	 * JSONException, and no AccountFields is returned.
	 */
	public static AccountFields fromJson(JSONObject jsonobject)
			throws JSONException {
		AccountFields fields = new AccountFields();
		if (jsonobject.has("username")) {
			JSONArray usernamearray = jsonobject.getJSONArray("username");
			String[] strarray = new String[usernamearray.length()];
			for (int i = 0; i < usernamearray.length(); i++) {
				strarray[i] = usernamearray.getString(i);
			}
			fields.username = strarray;
		}
		if (jsonobject.has("password")) {
			JSONArray passwordarray = jsonobject.getJSONArray("password");
			String strarray[] = new String[passwordarray.length()];
			for (int i = 0; i < passwordarray.length(); i++) {
				strarray[i] = passwordarray.getString(i);
			}
			fields.password = strarray;
		}
		if (jsonobject.has("nickname")) {
			JSONArray nicknamearray = jsonobject.getJSONArray("nickname");
			String strarray[] = new String[nicknamearray.length()];
			for (int i = 0; i < nicknamearray.length(); i++) {
				strarray[i] = nicknamearray.getString(i);
			}
			fields.nickname = strarray;
		}
		return fields;
	}

	/**
	 * @return 用户名
	 */
	public final String[] getUsername() {
		return username;
	}

	/**
	 * @return 密码
	 */
	public final String[] getPassword() {
		return password;
	}

	/**
	 * @return 昵称
	 */
	public final String[] getNickname() {
		return nickname;
	}

	public final String[] getNicknameErrors() {
		return nickname;
	}

	public final String[] getPasswordErrors() {
		return password;
	}

	public final String[] getEmailErrors() {
		return username;
	}
}
