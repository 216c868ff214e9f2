/*
 * Holds a Jcode prize entry: an exchange URL, a Jcode key, a user prize id and the expiry string
 * read from "vaild_before". All four keys are required, so a missing one makes parse throw a
 * JSONException. The values are kept as the raw strings from the JSON.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserJcodePrize implements Serializable {

	public static UserJcodePrize parse(JSONObject json) throws JSONException {

		UserJcodePrize userPrize = new UserJcodePrize();

		userPrize.exchangeUrl = json.getString("exchange_url");
		userPrize.jcodeKey = json.getString("jcode_key");
		userPrize.userPrizeId = json.getString("user_prize_id");
		userPrize.validBefore = json.getString("vaild_before");

		return userPrize;

	}

	public final String getExchangeUrl() {
		return exchangeUrl;
	}

	public final String getJcodeKey() {
		return jcodeKey;
	}

	public final String getValidBefore() {
		return validBefore;
	}

	private String exchangeUrl;
	private String jcodeKey;
	private String userPrizeId;
	private String validBefore;
}
