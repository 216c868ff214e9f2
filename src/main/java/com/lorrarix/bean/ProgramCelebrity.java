/*
 * Pairs a Celebrity, built by Celebrity.fromJson from the nested "celebrity" object, with a
 * comment string. Both keys are required, so if either is missing parse throws a JSONException.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramCelebrity implements Serializable {

	public static ProgramCelebrity parse(JSONObject json) throws JSONException {
		ProgramCelebrity pc = new ProgramCelebrity();

		pc.celebrity = Celebrity.fromJson(json.getJSONObject("celebrity"));
		pc.comment = json.getString("comment");

		return pc;
	}

	public final Celebrity getCelebrity() {
		return celebrity;
	}

	public final void setCelebrity(Celebrity celebrity) {
		this.celebrity = celebrity;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final String getComment() {
		return comment;
	}

	private Celebrity celebrity;

	private String comment;
}
