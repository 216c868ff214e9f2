package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A programme's audience figures; watch_count is optional and kept as text.
 */
public class ProgramStatistics implements Serializable {
	private String watchCount;

	public static ProgramStatistics parse(JSONObject json) throws JSONException {
		ProgramStatistics statistics = new ProgramStatistics();
		if (JsonUtils.has(json, "watch_count")) {
			// Kept as the text the server sends. When watch_count is absent this stays null, not
			// "0".
			statistics.watchCount = json.getString("watch_count");
		}
		return statistics;
	}

	public final String getWatchCount() {
		return watchCount;
	}
}
