/*
 * Reads an application entry from JSON with its id, name, form id, start and end times, and
 * background image url.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyInfo implements Serializable {
	
	/**
	 * All six keys are required, so a missing key throws JSONException.
	 */
	public static ApplyInfo fromJson(JSONObject json) throws JSONException {
		ApplyInfo applyInfo = new ApplyInfo();
		applyInfo.backgroundImageMainUrl = json
				.getString("background_image_main_url");
		applyInfo.dynamicFormId = json.getString("dynamic_form_id");
		// Server keys map to other field names: "end" fills endTime, "start" fills startTime, and
		// "id" fills applyId. Neither time has a getter, so only the id and the other three values
		// can be read back.
		applyInfo.endTime = json.getString("end");
		applyInfo.startTime = json.getString("start");
		applyInfo.name = json.getString("name");
		applyInfo.applyId = json.getString("id");
		return applyInfo;
	}

	private String backgroundImageMainUrl;
	private String dynamicFormId;
	private String endTime;
	private String startTime;
	private String name;

	public final String getBackgroundImageMainUrl() {
		return backgroundImageMainUrl;
	}

	public final String getDynamicFormId() {
		return dynamicFormId;
	}

	public final String getName() {
		return name;
	}

	private String applyId;

	public final String getApplyId() {
		return applyId;
	}
}
