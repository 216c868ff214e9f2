package com.lorrarix.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's place in a rank and the score summed for it.
 */
public final class RankSum {
	private int rank;
	private int sum;

	public static RankSum parse(JSONObject json) throws JSONException {
		RankSum rankSum = new RankSum();
		// Both keys are required. A missing or non-numeric one throws JSONException, and no
		// RankSum is returned.
		rankSum.rank = json.getInt("rank");
		rankSum.sum = json.getInt("sum");
		return rankSum;
	}

	public final int getRank() {
		return rank;
	}

	public final int getSum() {
		return sum;
	}
}
