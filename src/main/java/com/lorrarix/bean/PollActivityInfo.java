/*
 * Builds a poll from a wrapper object. The base activity comes from the nested activity object,
 * and the option limits, style and poll_options list are read beside it, with the key and result
 * image URL optional. Status, participant, answers and summary are not in this JSON; callers fill
 * them afterwards through the setters, and they stay null until then.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollActivityInfo extends ActivityBean implements Serializable {

    /**
     * maxOption and minOption are parsed but have no getter in this class.
     */
    private int maxOption;
    private int minOption;
    private String optionStyle;
    private List options;

    private Participant participant;
    private ActivityStatus status;
    private String[] answers;

    private String summary;

    public PollActivityInfo() {

    }

    public PollActivityInfo(JSONObject jsonObject) throws JSONException {
        // The nested activity object is required and is read first, because Java runs the super
        // constructor before the rest of this one.
        super(jsonObject.getJSONObject("activity"));

        this.maxOption = jsonObject.getInt("max_option");
        this.minOption = jsonObject.getInt("min_option");
        this.optionStyle = jsonObject.getString("option_style");

        // poll_options is required; an empty array gives an empty, non-null options list.
        JSONArray jsonArray = jsonObject.getJSONArray("poll_options");
        List<PollOptions> list = new ArrayList<PollOptions>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object object = jsonArray.get(i);
            // Skips null and JSON null entries, so [opt, null, opt] yields two options. Any other
            // element that is not an object fails the cast with ClassCastException.
            if (!JSONObject.NULL.equals(object)) {
                list.add(PollOptions.parse((JSONObject) object));
            }
        }
        this.options = list;
        if (JsonUtils.has(jsonObject, "key")) {
            this.key = jsonObject.getString("key");
        }
        if (JsonUtils.has(jsonObject, "result_image_url")) {
            this.resultImageUrl = jsonObject.getString("result_image_url");
        }

    }

    public static PollActivityInfo parse(JSONObject jsonObject) throws JSONException {
        return new PollActivityInfo(jsonObject);
    }


    public final void setStatus(final ActivityStatus status) {
        this.status = status;
    }

    public final void setParticipant(final Participant participant) {
        this.participant = participant;
    }

    public final void setSummary(final String summary) {
        this.summary = summary;
    }

    public final void setAnswers(final String[] answers) {
        this.answers = answers;
    }

    public final String getSummary() {
        return summary;
    }

    public final String[] getAnswers() {
        return answers;
    }

    public final List getOptions() {
        return options;
    }

    public final String getOptionStyle() {
        return optionStyle;
    }

    public final ActivityStatus getStatus() {
        return status;
    }

    public final Participant getParticipant() {
        return participant;
    }

	private String key;
	private String resultImageUrl;

	public final String getKey() {
		return key;
	}

	public final String getResultImageUrl() {
		return resultImageUrl;
	}
}
