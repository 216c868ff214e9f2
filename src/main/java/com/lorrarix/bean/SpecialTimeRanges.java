/*
 * Parses one time range: start and end strings, an id, a lottery id, a type and an optional
 * Channel built by Channel.fromJson. Every key except "channel" is required, so a missing one
 * makes parse throw a JSONException. Times are kept as the raw strings from the JSON.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialTimeRanges implements Serializable {

	public static SpecialTimeRanges parse(JSONObject json) throws JSONException {

		SpecialTimeRanges times = new SpecialTimeRanges();

		if (JsonUtils.has(json, "channel")) {
			times.channel = Channel.fromJson(json.getJSONObject("channel"));
		}

		times.endTime = json.getString("end_time");
		times.id = json.getInt("id");
		times.lotteryId = json.getString("lottery_id");
		times.startTime = json.getString("start_time");
		times.type = json.getString("type");

		return times;
	}

	private Channel channel;

	private String endTime;

	private String startTime;

	public final Channel getChannel() {
		return channel;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final String getStartTime() {
		return startTime;
	}

	private int id;

	private String lotteryId;

	private String type;

}
