/*
 * Parses a page of user balances from the "user_moneys" array. Each entry pairs an amount string
 * with a User built by User.parse. getScore returns the same amount as getAmount.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserMoney {

	private String amount;
	private User user;

	/**
	 * Returns null when "user_moneys" is absent, and hasMore stays false unless "has_more" is
	 * present. Every entry needs both "amount" and "user"; one missing key throws JSONException
	 * and discards the whole page.
	 */
	public static ListResult parseList(JSONObject jsonobject)
			throws JSONException {
		ListResult result = new ListResult();
		List list = new ArrayList();
		if (!JsonUtils.has(jsonobject, "user_moneys")) {
			return null;
		}
		JSONArray usermoneyarray = jsonobject.getJSONArray("user_moneys");
		for (int i = 0; i < usermoneyarray.length(); i++) {
			JSONObject usermoneyobject = usermoneyarray.getJSONObject(i);
			UserMoney bean = new UserMoney();
			bean.amount = usermoneyobject.getString("amount");
			bean.user = User.parse(usermoneyobject.getJSONObject("user"));
			list.add(bean);
		}
		result.items = list;
		if (jsonobject.has("has_more")) {
			result.hasMore = jsonobject.getBoolean("has_more");
		}
		return result;
	}

	/**
	 * @return 用户
	 */
	public final User getUser() {
		return user;
	}

	public final String getAmount() {
		return amount;
	}

	public final String getScore() {
		return amount;
	}
}
