/*
 * Parses a reward record from JSON in which every key is optional. Absent string and user fields
 * stay null, and absent counts stay 0. getScore and getTotalScore return the same values as
 * getRewardMoneyAmount and getSum.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包记录
 * 
 * 
 */
public final class RewardRecord {
	/** 创建时间 */
	private String created;
	/** 红包金额 */
	private int rewardMoneyAmount;
	/** 已领取个数 */
	private int times;
	/** 已领取金额 */
	private int sum;
	private User user;

	/**
	 * The user is built through User.parse only when "user" is present. For the int keys, a
	 * present value that cannot be read as a number makes getInt throw JSONException.
	 */
	public static RewardRecord fromJson(JSONObject jsonobject)
			throws JSONException {
		RewardRecord record = new RewardRecord();
		if (JsonUtils.has(jsonobject, "created")) {
			record.created = jsonobject.getString("created");
		}
		if (JsonUtils.has(jsonobject, "reward_money_amount")) {
			record.rewardMoneyAmount = jsonobject.getInt("reward_money_amount");
		}
		if (JsonUtils.has(jsonobject, "times")) {
			record.times = jsonobject.getInt("times");
		}
		if (JsonUtils.has(jsonobject, "sum")) {
			record.sum = jsonobject.getInt("sum");
		}
		if (JsonUtils.has(jsonobject, "user")) {
			record.user = User.parse(jsonobject.getJSONObject("user"));
		}
		return record;
	}

	/**
	 * @return 金额
	 */
	public final int getSum() {
		return sum;
	}

	/**
	 * @return 红包金额
	 */
	public final int getRewardMoneyAmount() {
		return rewardMoneyAmount;
	}

	/**
	 * @return 用户
	 */
	public final User getUser() {
		return user;
	}

	public final int getScore() {
		return rewardMoneyAmount;
	}

	public final int getTotalScore() {
		return sum;
	}
}
