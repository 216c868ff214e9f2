/*
 * Extends RecommendBean with an ActivityBean parsed from the optional "data" object; getData
 * returns null when "data" is absent.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRecommendBean extends RecommendBean {

	public ActivityRecommendBean(JSONObject json) throws JSONException {
		super(json);
		if (JsonUtils.has(json, "data")) {
			activity = new ActivityBean(json.getJSONObject("data"));
		}
	}

	private ActivityBean activity;

	@Override
	public final Object getData() {
		return activity;
	}
}
