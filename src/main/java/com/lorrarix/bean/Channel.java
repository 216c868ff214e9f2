/*
 * Describes a channel parsed from JSON: id, name, logo, and whether and how images can be captured
 * from it, with a capture url. canCapture and isCanCapture return the same flag.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements Serializable {

	private String captureMethod;

	public final String getCaptureMethod() {
		return captureMethod;
	}

	private int id;
	private String name;
	private String logo;
	private boolean canCapture;
	private String captureUrl;

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getLogo() {
		return logo;
	}

	public final boolean isCanCapture() {
		return canCapture;
	}

	public final String getCaptureUrl() {
		return captureUrl;
	}

	/**
	 * All six keys are required, so a missing key or a value of the wrong type throws
	 * JSONException.
	 */
	public static Channel fromJson(JSONObject json) throws JSONException {
		Channel channel = new Channel();
		channel.id = json.getInt("id");
		channel.name = json.getString("name");
		channel.logo = json.getString("logo");
		channel.canCapture = json.getBoolean("can_capture");
		channel.captureUrl = json.getString("capture_url");
		channel.captureMethod = json.getString("capture_method");
		return channel;
	}

	public final boolean canCapture() {
		return canCapture;
	}
}
