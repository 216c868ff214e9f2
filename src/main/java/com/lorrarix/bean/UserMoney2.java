package com.lorrarix.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The amount a user holds of one kind of money (points, ...).
 */
public final class UserMoney2 {
	private String amount;
	private MoneyType money;

	/**
	 * amount and money are both required.
	 */
	public static UserMoney2 parse(JSONObject json) throws JSONException {
		UserMoney2 bean = new UserMoney2();
		// amount stays a string as sent. A missing amount or money object throws JSONException.
		bean.amount = json.getString("amount");
		bean.money = MoneyType.fromJson(json.getJSONObject("money"));
		return bean;
	}

	public final String getAmount() {
		return amount;
	}

	public final MoneyType getMoney() {
		return money;
	}
}
