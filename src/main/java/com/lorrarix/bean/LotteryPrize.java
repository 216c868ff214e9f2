/*
 * Parses a single required lucky_index integer. getLuckyIndex, getId and getValue all return that
 * same number, so callers see the same value through any of them.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryPrize implements Serializable {

    private int luckyIndex;

    public static LotteryPrize parse(JSONObject jsonObject) throws JSONException {
        LotteryPrize mValue = new LotteryPrize();
        mValue.luckyIndex = jsonObject.getInt("lucky_index");

        return mValue;
    }

    public final int getLuckyIndex() {
        return luckyIndex;
    }

	public final int getId() {
		return luckyIndex;
	}

	public final int getValue() {
		return luckyIndex;
	}
}
