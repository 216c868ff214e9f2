/*
 * Parses one lottery round with a required id, user, token, open and close times and score, plus
 * an optional nested lottery parsed by Lottery.parse.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryRound implements Serializable {

    private String id;
    private String userId;
    private String token;
    private String openTime;
    private String closeTime;
    private int score;
    private Lottery lottery;

    public static LotteryRound parse(JSONObject jsonObject) throws JSONException {
        LotteryRound mLotteryRound = new LotteryRound();
        mLotteryRound.id = jsonObject.getString("id");
        mLotteryRound.openTime = jsonObject.getString("open_time");
        // score is read as an int and never exposed. Like the other required keys, its absence
        // throws JSONException.
        mLotteryRound.score=  jsonObject.getInt("score");
        mLotteryRound.closeTime = jsonObject.getString("close_time");
        mLotteryRound.token = jsonObject.getString("token");
        mLotteryRound.userId = jsonObject.getString("user_id");

        // lottery stays null when absent, so getLottery callers must check. When it is present,
        // every key that Lottery requires must also be there or this parse throws.
        if (JsonUtils.has(jsonObject, "lottery")) {
            mLotteryRound.lottery = Lottery.parse(jsonObject.getJSONObject("lottery"));
        }

        return mLotteryRound;
    }

    public final String getId() {
        return id;
    }

    public final String getToken() {
        return token;
    }

    public final Lottery getLottery() {
        return lottery;
    }
}
