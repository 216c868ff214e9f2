/*
 * Parses a bulletin from JSON: id, display duration, title, image url and a nested target that
 * describes where it leads.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Bulletin implements Serializable {

	/**
	 * All five keys are required, so any missing key throws JSONException. Only the image url and
	 * the target have getters.
	 */
	public static Bulletin fromJson(JSONObject json) throws JSONException {
		Bulletin bulletin = new Bulletin();
		bulletin.id = json.getInt("id");
		bulletin.duration = json.getInt("duration");
		bulletin.imageUrl = json.getString("image_url");
		bulletin.title = json.getString("title");
		// "target" must be a JSON object; its own rules then apply through
		// BulletinTarget.fromJson.
		bulletin.target = BulletinTarget.fromJson(json.getJSONObject("target"));
		return bulletin;
	}

	private int id;
	private int duration;
	private String title;
	private String imageUrl;
	private BulletinTarget target;

	public final String getImageUrl() {
		return imageUrl;
	}

	public final BulletinTarget getTarget() {
		return target;
	}

}
