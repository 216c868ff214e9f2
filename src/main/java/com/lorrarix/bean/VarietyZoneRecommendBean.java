/*
 * Extends RecommendBean with a VarietyZone parsed from the optional "data" object. getData returns
 * that zone, or null when "data" is absent.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VarietyZoneRecommendBean extends RecommendBean {
	private VarietyZone zone;

	public VarietyZoneRecommendBean(JSONObject jsonobject)
			throws JSONException {
		super(jsonobject);
		if (JsonUtils.has(jsonobject, "data")) {
			zone = VarietyZone.fromJson(jsonobject.getJSONObject("data"));
		}
	}

	@Override
	public final Object getData() {
		return zone;
	}

}
