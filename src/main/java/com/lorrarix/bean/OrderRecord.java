package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One happy-bean record: beans won (sum > 0) or spent, with its time and note.
 */
public class OrderRecord implements Serializable {
	private User user;
	private int sum;
	private String created;
	private String commit;

	/**
	 * sum and created are required; user and commit are optional.
	 */
	public static OrderRecord parse(JSONObject json) throws JSONException {
		OrderRecord record = new OrderRecord();
		// getInt and getString throw JSONException when sum or created is missing, so such a
		// record is rejected rather than given defaults.
		record.sum = json.getInt("sum");
		record.created = json.getString("created");
		// An absent user or commit leaves the field null, so callers must check before use.
		if (JsonUtils.has(json, "user")) {
			record.user = User.parse(json.getJSONObject("user"));
		}
		if (JsonUtils.has(json, "commit")) {
			record.commit = json.getString("commit");
		}
		return record;
	}

	public final User getUser() {
		return user;
	}

	public final int getSum() {
		return sum;
	}

	public final String getCreated() {
		return created;
	}

	public final String getCommit() {
		return commit;
	}
}
