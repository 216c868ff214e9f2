/*
 * Parses a coupon record: its code, creation and exchange times, an exchanged value, identity-card
 * details from a nested "ext_info" object, and the store item parsed by GoodItem.parse. Every key
 * is required except "exchange_at" and "exchanged", which leave null and 0 when absent. The index
 * is not part of the JSON and is set by the caller through setIndex.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHappyBeanStockCoupon implements Serializable {

	public static UserHappyBeanStockCoupon parse(JSONObject json) throws JSONException {
		UserHappyBeanStockCoupon hbc = new UserHappyBeanStockCoupon();

		hbc.id = json.getString("id");
		hbc.code = json.getString("code");

		hbc.created = json.getString("created");	
		
		if (JsonUtils.has(json, "exchange_at")) {
			hbc.exchangeAt = json.getString("exchange_at");
		}
		
		if (JsonUtils.has(json, "exchanged")) {
			hbc.exchanged = json.getInt("exchanged");
		}
		
		// Both identity values come from the same "ext_info" object, which must exist and hold
		// both keys.
		hbc.idCardName = json.getJSONObject("ext_info").getString("id_card_name");
		hbc.idCardNumber = json.getJSONObject("ext_info").getString("id_card_number");
		hbc.happyBeanStoreItem = GoodItem.parse(json.getJSONObject("happy_bean_store_item"));
		// The expiry is read from the key spelled "vaild_until", and a missing key throws a
		// JSONException.
		hbc.validUntil = json.getString("vaild_until");

		return hbc;
	}

	public final String getCode() {
		return code;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final String getExchangeAt() {
		return exchangeAt;
	}

	public final GoodItem getHappyBeanStoreItem() {
		return happyBeanStoreItem;
	}

	public final String getValidUntil() {
		return validUntil;
	}

	public final int getExchanged() {
		return exchanged;
	}

	public final int getIndex() {
		return index;
	}

	private String id;
	private String code;
	
	private String created;
	private String exchangeAt;
	private int exchanged;

	private String idCardName;
	private String idCardNumber;

	private GoodItem happyBeanStoreItem;

	private String validUntil;

	private int index;
}
