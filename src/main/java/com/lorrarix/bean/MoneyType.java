/*
 * Reads a money type from JSON. It requires "id", "name" and "order_value" as strings and throws
 * JSONException if any is missing. Only the name has a getter.
 */
package com.lorrarix.bean;

import org.json.JSONException;
import org.json.JSONObject;

public final class MoneyType {
	private String id;
	private String name;
	private String orderValue;

	public static MoneyType fromJson(JSONObject jsonobject)
			throws JSONException {
		MoneyType type = new MoneyType();
		type.id = jsonobject.getString("id");
		type.name = jsonobject.getString("name");
		type.orderValue = jsonobject.getString("order_value");
		return type;
	}

	/**
	 * @return 名称
	 */
	public final String getName() {
		return name;
	}

}
