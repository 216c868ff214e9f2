/*
 * Parses a lottery with a required name, type, intro, share text and nested topic, and rescales
 * the two platform difficulty values so that results above 36 are capped.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Lottery implements Serializable {

    private String id;
    private String name;
    private String type;

    private String intro; //说明

    private String shareContent;
    private int androidDifficulty;
    private int iosDifficulty;

    private TrendTopic topic;

    public static Lottery parse(JSONObject jsonObject) throws JSONException {
        Lottery mLottery = new Lottery();
        mLottery.id = jsonObject.getString("id");
        mLottery.name = jsonObject.getString("name");
        mLottery.type = jsonObject.getString("type");

        // scale the server difficulty to at most 36
        int android = jsonObject.getInt("difficulty_for_android");
        // Scales by 36/70, truncates toward zero, then caps at 36: 35 gives 18, 10 gives 5 (5.14
        // truncated), and 140 gives 72, capped to 36. Values below zero are not raised, so -70
        // gives -36.
        mLottery.androidDifficulty = (int) (android * 36.0 / 70.0);
        mLottery.androidDifficulty = mLottery.androidDifficulty > 36 ? 36 : mLottery.androidDifficulty;

        int ios =  jsonObject.getInt("difficulty_for_ios_iphone");
        // The iOS value is scaled and capped the same way but has no getter.
        mLottery.iosDifficulty = (int) (ios * 36.0 / 70.0);
        mLottery.iosDifficulty = mLottery.iosDifficulty > 36 ? 36 : mLottery.iosDifficulty;

        mLottery.intro = jsonObject.getString("intro");
        mLottery.shareContent = jsonObject.getString("share_content");
        // topic is required here and its absence throws JSONException.
        mLottery.topic = TrendTopic.parse(jsonObject.getJSONObject("topic"));

        return mLottery;
    }

    public final String getShareContent() {
        return shareContent;
    }

    public final TrendTopic getTopic() {
        return topic;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getAndroidDifficulty() {
        return androidDifficulty;
    }

    public final String getIntro() {
        return intro;
    }
}
