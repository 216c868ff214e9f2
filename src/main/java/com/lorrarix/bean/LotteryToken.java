/*
 * Parses a token record from five required strings, and any absent key throws JSONException. The
 * signature is not part of the JSON: it is null after parse and is only set and read through
 * setSign and getSign, the only accessors on this type.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryToken implements Serializable {

    private String type;
    private String created;
    private String sign;
    private String expire;
    private String token;
    private String userId;

    public static LotteryToken parse(JSONObject jsonObject) throws JSONException {
        LotteryToken mLotteryToken = new LotteryToken();
        mLotteryToken.type = jsonObject.getString("type");

        mLotteryToken.expire = jsonObject.getString("expire");
        mLotteryToken.created = jsonObject.getString("created");

        mLotteryToken.token = jsonObject.getString("token");
        mLotteryToken.userId = jsonObject.getString("user_id");

        return mLotteryToken;
    }

    public final String getSign() {
        return sign;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }
}
