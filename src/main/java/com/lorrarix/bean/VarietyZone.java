/*
 * Describes a zone by id, title, topic text, three related ids, an optional Program and an
 * optional background URL. fromJson builds it from the server object, writeToParcel and CREATOR
 * carry it through a Parcel, and Serializable allows Java serialization. getName returns the
 * title.
 */
package com.lorrarix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 综艺精彩圈Bean
 * 
 * 
 */
public class VarietyZone implements Parcelable, Serializable {
	private String id;
	private String title;
	private String topicText;
	private String questionGroupActivityId;
	private String pollGroupActivityId;
	private String forecastPageId;
	private Program program;
	private String backgroundUrl;

	/**
	 * Assigns all eight fields with no checks. Outside the class it is reachable only through the
	 * overload that takes an extra byte.
	 */
	private VarietyZone(String id, String title, String topicText,
			String questionGroupActivityId, String pollGroupActivityId,
			String forecastPageId, Program program, String backgroundUrl) {
		this.id = id;
		this.title = title;
		this.topicText = topicText;
		this.questionGroupActivityId = questionGroupActivityId;
		this.pollGroupActivityId = pollGroupActivityId;
		this.forecastPageId = forecastPageId;
		this.program = program;
		this.backgroundUrl = backgroundUrl;
	}

	/** 供Parcelable.Creator使用 */
	VarietyZone(String id, String title, String topicText,
			String questionGroupActivityId, String pollGroupActivityId,
			String forecastPageId, Program program, String backgroundUrl,
			byte unused) {
		// The trailing byte is ignored; it only gives this constructor a signature distinct from
		// the private one.
		this(id, title, topicText, questionGroupActivityId,
				pollGroupActivityId, forecastPageId, program, backgroundUrl);
	}

	public VarietyZone() {
		super();
	}

	/**
	 * 解析Json对象
	 * 
	 * @throws JSONException
	 */
	public static VarietyZone fromJson(JSONObject jsonobject)
			throws JSONException {
		// "forecast_page_id", "poll_group_activity_id", "question_group_activity_id",
		// "topic_text", "id" and "title" are required and throw JSONException when missing.
		// "program" and "background_url" are optional and leave null.
		VarietyZone varietyszone = new VarietyZone();
		varietyszone.forecastPageId = jsonobject.getString("forecast_page_id");
		varietyszone.pollGroupActivityId = jsonobject
				.getString("poll_group_activity_id");
		if (JsonUtils.has(jsonobject, "program")) {
			varietyszone.program = Program.parse(jsonobject
					.getJSONObject("program"));
		}
		varietyszone.questionGroupActivityId = jsonobject
				.getString("question_group_activity_id");
		varietyszone.topicText = jsonobject.getString("topic_text");
		varietyszone.id = jsonobject.getString("id");
		varietyszone.title = jsonobject.getString("title");
		if (JsonUtils.has(jsonobject, "background_url")) {
			varietyszone.backgroundUrl = jsonobject.getString("background_url");
		}
		return varietyszone;
	}

	/**
	 * Android finds the Parcel reader through this public static field named CREATOR, and
	 * VarietyZoneCreator does the actual reading.
	 */
	public static final Creator CREATOR = new VarietyZoneCreator();

	/**
	 * @return 背景图片
	 */
	public final String getBackgroundUrl() {
		return backgroundUrl;
	}

	/**
	 * @return 话题标题
	 */
	public final String getTopicText() {
		return topicText;
	}

	/**
	 * @return 问题组
	 */
	public final String getQuestionGroupActivityId() {
		return questionGroupActivityId;
	}

	/**
	 * @return 投票组
	 */
	public final String getPollGroupActivityId() {
		return pollGroupActivityId;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * @return 节目
	 */
	public final Program getProgram() {
		return program;
	}

	/**
	 * A Parcel is read back by position, so the reader must follow this exact sequence: six
	 * strings, then the Program as a Serializable, then the background URL.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(topicText);
		dest.writeString(questionGroupActivityId);
		dest.writeString(pollGroupActivityId);
		dest.writeString(forecastPageId);
		dest.writeSerializable(program);
		dest.writeString(backgroundUrl);
	}

	public final String getName() {
		return title;
	}
}
