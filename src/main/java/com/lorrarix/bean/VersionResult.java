/*
 * Parses the client's own version and the latest version from "your_version" and "last_version"
 * through ClientVersion.fromJson. Each key is optional and leaves null when absent. Nothing here
 * compares the two versions.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionResult implements Serializable {
	private ClientVersion yourVersion;
	private ClientVersion lastVersion;

	public static VersionResult fromJson(JSONObject jsonobject)
			throws JSONException {
		VersionResult bean = new VersionResult();
		if (JsonUtils.has(jsonobject, "your_version")) {
			bean.yourVersion = ClientVersion.fromJson(jsonobject
					.getJSONObject("your_version"));
		}
		if (JsonUtils.has(jsonobject, "last_version")) {
			bean.lastVersion = ClientVersion.fromJson(jsonobject
					.getJSONObject("last_version"));
		}
		return bean;
	}

	public final ClientVersion getLastVersion() {
		return lastVersion;
	}

	public final ClientVersion getYourVersion() {
		return yourVersion;
	}
}
