/*
 * Recommendation carrying a Program. After the base constructor reads the shared fields, an
 * optional "data" object becomes the program that getData returns; without it getData returns
 * null.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramRecommendBean extends RecommendBean implements Serializable {

	public ProgramRecommendBean(JSONObject json) throws JSONException {
		super(json);

		if (JsonUtils.has(json, "data")) {
			program = Program.parse(json.getJSONObject("data"));
		}
	}

	@Override
	public final Object getData() {
		return program;
	}

	private Program program;

}
