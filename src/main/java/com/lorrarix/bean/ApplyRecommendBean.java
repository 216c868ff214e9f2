/*
 * Extends RecommendBean with an ApplyInfo parsed from the optional "data" object; getData returns
 * null when "data" is absent.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyRecommendBean extends RecommendBean {

	public ApplyRecommendBean(JSONObject json) throws JSONException {
		super(json);
		if (JsonUtils.has(json, "data")) {
			applyInfo = ApplyInfo.fromJson(json.getJSONObject("data"));
		}
	}

	private ApplyInfo applyInfo;

	@Override
	public final Object getData() {
		return applyInfo;
	}

}
