/*
 * Parses one user's participation record. created, reward_money_amount and times are required
 * strings, while the answer text and an ext object parsed by YourAnswer.fromJson are optional and
 * stay null when absent.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Participant implements Serializable {

    /**
     * Kept as a string, not a number; getPoints returns this same value.
     */
    private String rewardMoneyAmount;
    private YourAnswer ext;
    private String times;
    private String created;
    private String answer;

    public static Participant parse(JSONObject jsonObject) throws JSONException {

        Participant mParticipant = new Participant();
        mParticipant.created = jsonObject.getString("created");
        mParticipant.rewardMoneyAmount = jsonObject.getString("reward_money_amount");

        mParticipant.times = jsonObject.getString("times");

        if (JsonUtils.has(jsonObject, "answer")) {
            mParticipant.answer = jsonObject.getString("answer");
        }

        // When ext is present it must be a JSON object, otherwise getJSONObject throws
        // JSONException.
        if (JsonUtils.has(jsonObject, "ext")) {
            mParticipant.ext = YourAnswer.fromJson(jsonObject.getJSONObject("ext"));
        }

        return mParticipant;
    }

    public final String getRewardMoneyAmount() {
        return rewardMoneyAmount;
    }

    public final YourAnswer getExt() {
        return ext;
    }

	/**
	 * @return the text of the user's answer, from the optional "answer" key
	 */
	public final String getAnswer() {
		return answer;
	}

	public final String getPoints() {
		return rewardMoneyAmount;
	}
}
