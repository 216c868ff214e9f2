/*
 * Recommendation carrying a Topic. An optional "data" object is parsed by Topic.parse and returned
 * by getData, which returns null without it.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusRecommendBean extends RecommendBean {

	public StatusRecommendBean(JSONObject json) throws JSONException {
		super(json);

		if (JsonUtils.has(json, "data")) {
			topic = Topic.parse(json.getJSONObject("data"));
		}
	}

	@Override
	public final Object getData() {
		return topic;
	}

	private Topic topic;

}
