/*
 * Extends RecommendBean with a ClientPage parsed from the optional "data" object; getData returns
 * null when "data" is absent.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientPageRecommendBean extends RecommendBean {

	private ClientPage clientPage;

	public ClientPageRecommendBean(JSONObject json) throws JSONException {
		super(json);
		if (JsonUtils.has(json, "data")) {
			clientPage = ClientPage.fromJson(json.getJSONObject("data"));
		}
	}

	@Override
	public final Object getData() {
		return clientPage;
	}

}
