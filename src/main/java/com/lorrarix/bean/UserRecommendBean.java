/*
 * Recommendation carrying a User. An optional "data" object is parsed by User.parse and returned
 * by getData, which returns null without it.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRecommendBean extends RecommendBean {

	public UserRecommendBean(JSONObject json) throws JSONException {
		super(json);

		if (JsonUtils.has(json, "data")) {
			user = User.parse(json.getJSONObject("data"));
		}
	}

	@Override
	public final Object getData() {
		return user;
	}

	private User user;

	
}
