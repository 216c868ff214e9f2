/*
 * Reads the optional "your_answer" array into a string array. A missing key leaves the answers
 * null.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 您的回答
 * 
 */
public final class YourAnswer {
	/**
	 * 回答
	 */
	private String[] answers;

	public static YourAnswer fromJson(JSONObject jsonobject)
			throws JSONException {
		YourAnswer answer = new YourAnswer();
		if (JsonUtils.has(jsonobject, "your_answer")) {
			JSONArray yourview = jsonobject.getJSONArray("your_answer");
			String[] strarray = new String[yourview.length()];
			for (int i = 0; i < yourview.length(); i++) {
				// get(i).toString() accepts elements of any type, so numeric ids come back as
				// their text form instead of causing an exception.
				strarray[i] = yourview.get(i).toString();
			}
			answer.answers = strarray;
		}

		return answer;
	}

	/**
	 * @return 回答
	 */
	public final String[] getAnswers() {
		return answers;
	}

	public final String[] getAnswerIds() {
		return answers;
	}
}
