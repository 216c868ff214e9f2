/*
 * Parses one winners entry whose "statuses" and "title" are both required strings, throwing
 * JSONException if either is missing. ZMHSInfo builds its winner list from these entries.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Winners implements Serializable {
	private String statuses;
	private String title;

	public static Winners fromJson(JSONObject jsonobject) throws JSONException {
		Winners bean = new Winners();
		bean.statuses = jsonobject.getString("statuses");
		bean.title = jsonobject.getString("title");
		return bean;
	}

	public final String getStatuses() {
		return statuses;
	}

	public final String getTitle() {
		return title;
	}

}
