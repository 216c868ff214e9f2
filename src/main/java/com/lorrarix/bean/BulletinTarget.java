/*
 * Reads a bulletin target's type from key "t". The url is read only when the type equals "url"
 * exactly, case-sensitive, and otherwise stays null. getPath returns the same field as getUrl.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BulletinTarget implements Serializable {
	
	public static BulletinTarget fromJson(JSONObject json) throws JSONException {
		BulletinTarget target = new BulletinTarget();
		target.type = json.getString("t");
		if ("url".equals(target.type)) {
			target.url = json.getString("url");
		}
		return target;
	}

	private String type;
	private String url;

	public final String getUrl() {
		return url;
	}

	public final String getPath() {
		return url;
	}
}
