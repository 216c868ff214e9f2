/*
 * Holds one activity's start and end times, participant counts, title and type, all as strings.
 * The values come either from setters or from a JSON object whose keys are the snake_case forms of
 * the field names. getName returns the title.
 */
package com.lorrarix.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRT {
	/** 结束时间 */
	private String endTime;
	/** 结束状态文字 */
	private String endedStatusText;
	/** ID */
	private String id;
	/** 参与人数 */
	private String participantCount;
	/** 参与用户数 */
	private String participateUserCount;
	/** 开始时间 */
	private String startTime;
	/** 标题 */
	private String title;
	/** 类型 realtime、question、poll、pollgroup、baomin、status等 */
	private String type;

	/**
	 * Leaves every field null so that a caller can fill it through the setters, as ScoreActivity
	 * does.
	 */
	public ActivityRT() {
		super();
	}

	/**
	 * All eight keys are required, and getString throws JSONException on the first one that is
	 * missing, so a partial object yields no instance. Times and counts are stored as strings,
	 * with no parsing into numbers or dates.
	 */
	public ActivityRT(JSONObject jsonobject) throws JSONException {
		super();
		this.endTime = jsonobject.getString("end_time");
		this.endedStatusText = jsonobject.getString("ended_status_text");
		this.id = jsonobject.getString("id");
		this.participantCount = jsonobject.getString("participant_count");
		this.participateUserCount = jsonobject
				.getString("participate_user_count");
		this.startTime = jsonobject.getString("start_time");
		this.title = jsonobject.getString("title");
		this.type = jsonobject.getString("type");
	}

	public final String getId() {
		return id;
	}

	public final void setId(final String id) {
		this.id = id;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final void setStartTime(final String startTime) {
		this.startTime = startTime;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final void setEndTime(final String endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return 类型 realtime、question、poll、pollgroup、baomin、status等
	 */
	public final String getType() {
		return type;
	}

	public final void setEndedStatusText(final String endedStatusText) {
		this.endedStatusText = endedStatusText;
	}

	public final String getParticipantCount() {
		return participantCount;
	}

	public final void setParticipantCount(final String participantCount) {
		this.participantCount = participantCount;
	}

	public final void setParticipateUserCount(final String participateUserCount) {
		this.participateUserCount = participateUserCount;
	}

	public final String getName() {
		return title;
	}
}
