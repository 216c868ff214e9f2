/*
 * Builds the real-time form of a poll from a wrapper object. The base comes from the nested
 * activity_rt object, and the option limits, style and poll_options sit beside it, with kind,
 * content_type, activity_id and key optional. Status, participant and answers are filled later
 * through setters.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollActivityRTInfo extends ActivityRT implements Serializable {

    private int maxOption;
    private int minOption;
    private String optionStyle;
    private List options;

    private Participant participant;
    private ActivityStatus status;
    private String[] answers;

    public PollActivityRTInfo() {
    }

    public PollActivityRTInfo(final JSONObject jsonObject) throws JSONException {
        // activity_rt must be present and must be an object. It is read before the other keys, so
        // its absence throws before the options are parsed.
        super(jsonObject.getJSONObject("activity_rt"));

        this.maxOption = jsonObject.getInt("max_option");
        this.minOption = jsonObject.getInt("min_option");
        this.optionStyle = jsonObject.getString("option_style");

        JSONArray jsonArray = jsonObject.getJSONArray("poll_options");
        List<PollOptions> list = new ArrayList<PollOptions>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Null and JSON null entries are dropped and the rest are cast to JSONObject, as in
            // the non-real-time poll, so both lists hold the same PollOptions shapes.
            Object object = jsonArray.get(i);
            if (!JSONObject.NULL.equals(object)) {
                list.add(PollOptions.parse((JSONObject) object));
            }
        }
        this.options = list;
        if (JsonUtils.has(jsonObject, "kind")) {
            this.kind = jsonObject.getString("kind");
        }
        if (JsonUtils.has(jsonObject, "content_type")) {
            this.contentType = jsonObject.getString("content_type");
        }
        if (JsonUtils.has(jsonObject, "activity_id")) {
            this.activityId = jsonObject.getString("activity_id");
        }
        if (JsonUtils.has(jsonObject, "key")) {
            this.key = jsonObject.getString("key");
        }
    }

    public static PollActivityRTInfo parse(final JSONObject jsonObject) throws JSONException {
        return new PollActivityRTInfo(jsonObject);
    }

    public final void setStatus(final ActivityStatus status) {
        this.status = status;
    }

    public final void setParticipant(final Participant participant) {
        this.participant = participant;
    }

    public final void setAnswers(final String[] answers) {
        this.answers = answers;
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

	/**
	 * Each of these four is assigned only when its matching key exists, and stays null otherwise.
	 */
	private String kind;
	private String contentType;
	private String activityId;
	private String key;

	public final String getKind() {
		return kind;
	}

	public final String getContentType() {
		return contentType;
	}

	public final String getActivityId() {
		return activityId;
	}

	public final String getKey() {
		return key;
	}

	/**
	 * Returns the id held by the inherited base, not the activity_id read in the constructor.
	 */
	public final String getPollId() {
		return getId();
	}
}
