/*
 * Parses two required integer balances, happy_bean and user_happy_bean, and exposes them
 * read-only. If either key is missing or is not an integer, parse throws JSONException.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HappyBean implements Serializable {

    private int happyBean;

    private int userHappyBean;

    public static HappyBean parse(JSONObject jsonObject) throws JSONException {
        HappyBean mHappyBean = new HappyBean();
        mHappyBean.happyBean = jsonObject.getInt("happy_bean");
        mHappyBean.userHappyBean = jsonObject.getInt("user_happy_bean");

        return mHappyBean;
    }

    public final int getHappyBean() {
        return happyBean;
    }

    public final int getUserHappyBean() {
        return userHappyBean;
    }

}
