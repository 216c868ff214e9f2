/*
 * Parses one poll choice. id is required, while image URL, HTML, correctness, enabled flag, vote
 * count and text are all optional, so a choice may carry only an image, only text, or both.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PollOptions implements Serializable {
    private String id;
    private String text;
    private String imageUrl;
    private String html;
    private int pollCount;
    private boolean correct;
    private boolean enabled;

    public static PollOptions parse(JSONObject jsonObject) throws JSONException {
        PollOptions mPollOptions = new PollOptions();

        // id is the only required key; its absence makes parse throw JSONException.
        mPollOptions.id = jsonObject.getString("id");

        if (JsonUtils.has(jsonObject, "image_url")) {
            mPollOptions.imageUrl = jsonObject.getString("image_url");
        }

        if (JsonUtils.has(jsonObject, "html")) {
            mPollOptions.html = jsonObject.getString("html");
        }

        // A missing is_correct or enabled leaves the flag false, so isEnabled returns false unless
        // the JSON sets enabled to true.
        if (JsonUtils.has(jsonObject, "is_correct")) {
            mPollOptions.correct = jsonObject.getBoolean("is_correct");
        }

        if (JsonUtils.has(jsonObject, "enabled")) {
            mPollOptions.enabled = jsonObject.getBoolean("enabled");
        }

        // A missing poll_count reads as 0, the same as a choice with no votes.
        if (JsonUtils.has(jsonObject, "poll_count")) {
            mPollOptions.pollCount = jsonObject.getInt("poll_count");
        }

        if (JsonUtils.has(jsonObject, "text")) {
            mPollOptions.text = jsonObject.getString("text");
        }

        return mPollOptions;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getHtml() {
        return html;
    }

    public final String getId() {
        return id;
    }

    public final String getText() {
        return text;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final int getPollCount() {
        return pollCount;
    }

    public final boolean isCorrect() {
        return correct;
    }
}
