/*
 * Holds a Jquan prize entry: its Jquan id and key, a user prize id and the expiry string from
 * "vaild_before". All four keys are required and read as strings, so a missing one makes parse
 * throw a JSONException.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserJquanPrize implements Serializable {

	public static UserJquanPrize parse(JSONObject json) throws JSONException {

		UserJquanPrize userPrize = new UserJquanPrize();

		userPrize.jquanId = json.getString("jquan_id");
		userPrize.jquanKey = json.getString("jquan_key");
		userPrize.userPrizeId = json.getString("user_prize_id");
		userPrize.validBefore = json.getString("vaild_before");

		return userPrize;

	}

	public final String getJquanId() {
		return jquanId;
	}

	public final String getJquanKey() {
		return jquanKey;
	}

	public final String getValidBefore() {
		return validBefore;
	}

	private String jquanId;
	private String jquanKey;
	private String userPrizeId;
	private String validBefore;
}
