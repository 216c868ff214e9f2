/*
 * Holds a trend topic's id, name and status count, all three read as strings and all required by
 * parse, so a missing key throws a JSONException. The setters replace these fields after parsing.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendTopic implements Serializable {

	public static TrendTopic parse(JSONObject json) throws JSONException {
		TrendTopic topic = new TrendTopic();

		topic.id = json.getString("id");
		topic.statusCount = json.getString("status_count");
		topic.name = json.getString("name");

		return topic;

	}
	
	public final String getName() {
		return name;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getStatusCount() {
		return statusCount;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final void setStatusCount(String statusCount) {
		this.statusCount = statusCount;
	}
	
    private String id;
	
	private String name;
	private String statusCount;
}
