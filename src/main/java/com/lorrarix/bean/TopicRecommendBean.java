/*
 * Recommendation carrying a TrendTopic. An optional "data" object is parsed by TrendTopic.parse
 * and returned by getData, which returns null without it.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicRecommendBean extends RecommendBean {

	public TopicRecommendBean(JSONObject json) throws JSONException {
		super(json);

		if (JsonUtils.has(json, "data")) {
			topic = TrendTopic.parse(json.getJSONObject("data"));
		}
	}

	@Override
	public final Object getData() {
		return topic;
	}

	private TrendTopic topic;
}
