/*
 * Parses the optional "score_activity" wrapper into an ActivityRT and a forecast interval. The
 * wrapper and both of its parts are optional, and whatever is missing leaves null or 0.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreActivity {
	private ActivityRT activityRT;
	private int forecastInterval;

	public ScoreActivity() {
		super();
	}

	/**
	 * Inside "activity_rt" all seven keys read here are required, so one missing key throws
	 * JSONException. "type" is not read, so the resulting ActivityRT has a null type. The values
	 * go through setters because ActivityRT's JSON constructor would also require "type".
	 */
	public ScoreActivity(JSONObject jsonobject) throws JSONException {
		super();
		if (JsonUtils.has(jsonobject, "score_activity")) {
			JSONObject scoreobject = jsonobject.getJSONObject("score_activity");
			if (JsonUtils.has(scoreobject, "activity_rt")) {
				ActivityRT rt = new ActivityRT();
				JSONObject activityobject = scoreobject
						.getJSONObject("activity_rt");
				rt.setEndTime(activityobject.getString("end_time"));
				rt.setStartTime(activityobject.getString("start_time"));
				rt.setId(activityobject.getString("id"));
				rt.setTitle(activityobject.getString("title"));
				rt.setEndedStatusText(activityobject
						.getString("ended_status_text"));
				rt.setParticipantCount(activityobject
						.getString("participant_count"));
				rt.setParticipateUserCount(activityobject
						.getString("participate_user_count"));
				this.activityRT = rt;
			}
			if (JsonUtils.has(scoreobject, "forecast_interval")) {
				this.forecastInterval = scoreobject.getInt("forecast_interval");
			}
		}
	}

	public final ActivityRT getActivityRT() {
		return this.activityRT;
	}

	public final int getForecastInterval() {
		return this.forecastInterval;
	}
}
