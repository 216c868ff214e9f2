/*
 * Parses a user's prize record: a required id and created string, plus an optional status, Prize,
 * LotteryPrize and owning User, each built by its own parse method. Optional parts that are absent
 * stay null. The status can be replaced later through setStatus.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPrize implements Serializable {

	public static UserPrize parse(JSONObject json) throws JSONException {
		UserPrize prize = new UserPrize();

		prize.created = json.getString("created");
		prize.id = json.getInt("id");
		
		// source_lottery_id is tested with JSONObject.has and the later keys with JsonUtils.has;
		// in both cases a missing key leaves the field null.
		if(json.has("source_lottery_id")) {
			prize.sourceLotteryId = json.getString("source_lottery_id");
		}

		if (JsonUtils.has(json, "status")) {
			prize.status = json.getString("status");
		}
		if (JsonUtils.has(json, "prize")) {
			prize.prize = Prize.parse(json.getJSONObject("prize"));
		}
		if (JsonUtils.has(json, "lottery_prize")) {
			prize.lotteryPrize = LotteryPrize.parse(json.getJSONObject("lottery_prize"));
		}
		if (JsonUtils.has(json, "user")) {
			prize.user = User.parse(json.getJSONObject("user"));
		}

		return prize;
	}

	public final String getCreated() {
		return created;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final int getId() {
		return id;
	}

	public final Prize getPrize() {
		return prize;
	}

	public final String getStatus() {
		return status;
	}

	public final LotteryPrize getLotteryPrize() {
		return lotteryPrize;
	}

	public final User getUser() {
		return user;
	}

	private String sourceLotteryId;

	private int id;

	private String created;
	private String status;
	private Prize prize;
	private LotteryPrize lotteryPrize;
	private User user;
}
