/*
 * Stores the "openid" value of a QQ binding through BindInfo's setValue, and getOpenid reads it
 * back through getValue. Without that key the value is never set.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QQBindInfo extends BindInfo implements Serializable {

	public static QQBindInfo parse(JSONObject json) throws JSONException {
		QQBindInfo info = new QQBindInfo();

		if (JsonUtils.has(json, "openid")) {
			info.setValue(json.getString("openid"));
		}

		return info;
	}
	

	public final String getOpenid() {
		return getValue();
	}
}
