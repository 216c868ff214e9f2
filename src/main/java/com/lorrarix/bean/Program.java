/*
 * Turns a program JSON object into a Program, with an optional TrendTopic and ProgramStatistics
 * parsed by their own classes. The four plain keys are required: a missing id, name,
 * program_category or topic_name makes parse throw a JSONException before any optional part is
 * read. The topic and the statistics stay null when their keys are absent.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Program implements Serializable {

	public static Program parse(JSONObject json) throws JSONException {
		Program p = new Program();

		p.id = json.getInt("id");
		p.name = json.getString("name");

		p.programCategory = json.getString("program_category");
		p.topicName = json.getString("topic_name");

		// Nested objects go to TrendTopic.parse and ProgramStatistics.parse, and any JSONException
		// they throw leaves parse unchanged.
		if (JsonUtils.has(json, "topic")) {
			p.topic = TrendTopic.parse(json.getJSONObject("topic"));
		}

		if (JsonUtils.has(json, "statistics")) {
			p.statistics = ProgramStatistics.parse(json.getJSONObject("statistics"));
		}
		return p;
	}

	public final TrendTopic getTopic() {
		return topic;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setTopic(TrendTopic topic) {
		this.topic = topic;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getId() {
		return id;
	}

	public final void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public final String getName() {
		return name;
	}

	public final void setProgramCategory(String programCategory) {
		this.programCategory = programCategory;
	}

	public final String getTopicName() {
		return topicName;
	}

	private int id;

	private TrendTopic topic;

	private String name;
	private String programCategory;
	private String topicName;

	private ProgramStatistics statistics;

	/**
	 * Returns the name field, the same value as getName.
	 */
	public final String getTitle() {
		return name;
	}

	public final ProgramStatistics getStatistics() {
		return statistics;
	}
}
