/*
 * Builds an activity record from a server JSON object. Each optional key is read only when
 * JsonUtils.has reports it, and absent fields keep null, 0 or false. Channel and Program are
 * parsed from nested objects by their own factories, so their failures propagate out of this
 * constructor. The no-argument constructor gives an instance with every field at its default.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBean implements Serializable {

	public ActivityBean(JSONObject json) throws JSONException {
		if (JsonUtils.has(json, "bind_channel")) {
			// Once bind_channel is present it must be a JSON object, otherwise getJSONObject
			// throws.
			channel = Channel.fromJson(json.getJSONObject("bind_channel"));
		}
		if (JsonUtils.has(json, "bind_program")) {
			program = Program.parse(json.getJSONObject("bind_program"));
		}
		if (JsonUtils.has(json, "client_theme_id")) {
			clientThemeId = json.getString("client_theme_id");
		}
		if (JsonUtils.has(json, "end_time")) {
			endTime = json.getString("end_time");
		}
		if (JsonUtils.has(json, "ended_status_text")) {
			endedStatusText = json.getString("ended_status_text");
		}
		// "id" is the only key read without a check, so a missing or non-numeric id throws
		// JSONException and no bean is produced.
		id = json.getInt("id");
		if (JsonUtils.has(json, "logo_url")) {
			logoUrl = json.getString("logo_url");
		}
		if (JsonUtils.has(json, "order_level")) {
			orderLevel = json.getInt("order_level");
		}
		if (JsonUtils.has(json, "participant_count")) {
			participantCount = json.getInt("participant_count");
		}
		if (JsonUtils.has(json, "participate_user_count")) {
			participateUserCount = json.getInt("participate_user_count");
		}
		if (JsonUtils.has(json, "poster_url")) {
			posterUrl = json.getString("poster_url");
		}
		if (JsonUtils.has(json, "background_image_url")) {
			backgroundImageUrl = json.getString("background_image_url");
		}
		if (JsonUtils.has(json, "rank_enabled")) {
			// org.json's getBoolean accepts a JSON boolean or the strings "true" and "false".
			rankEnabled = json.getBoolean("rank_enabled");
		}
		if (JsonUtils.has(json, "start_time")) {
			startTime = json.getString("start_time");
		}
		if (JsonUtils.has(json, "subtitle")) {
			subtitle = json.getString("subtitle");
		}
		if (JsonUtils.has(json, "title")) {
			title = json.getString("title");
		}
		if (JsonUtils.has(json, "type")) {
			type = json.getString("type");
		}
		if (JsonUtils.has(json, "reward_image_url")) {
			rewardImageUrl = json.getString("reward_image_url");
		}
		if (JsonUtils.has(json, "ext_html")) {
			extHtml = json.getString("ext_html");
		}
		// Falls back to the title: {"title":"Quiz"} with no topic_name_text gives "Quiz". When
		// both keys are missing, getString throws, so title is required whenever topic_name_text
		// is absent.
		if (JsonUtils.has(json, "topic_name_text")) {
			topicNameText = json.getString("topic_name_text");
		} else {
			topicNameText = json.getString("title");
		}
	}

	public ActivityBean() {
	}

	private Channel channel;
	private Program program;
	private String clientThemeId;
	private String endTime;
	private int id;
	private String logoUrl;
	private int orderLevel;
	private int participantCount;
	private int participateUserCount;
	private String posterUrl;
	private String backgroundImageUrl;
	private boolean rankEnabled;
	private String startTime;
	private String subtitle;
	private String title;
	private String type;
	private String endedStatusText;

	private String extHtml;
	private String topicNameText;

	private String rewardImageUrl;

	public final String getBackgroundImageUrl() {
		return backgroundImageUrl;
	}

	public final Channel getChannel() {
		return channel;
	}

	public final Program getProgram() {
		return this.program;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final int getId() {
		return id;
	}

	public final int getParticipantCount() {
		return participantCount;
	}

	public final int getParticipateUserCount() {
		return participateUserCount;
	}

	public final String getPosterUrl() {
		return posterUrl;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final String getTitle() {
		return title;
	}

	public final String getType() {
		return type;
	}

	public final boolean isRankEnabled() {
		return rankEnabled;
	}

	public final String getRewardImageUrl() {
		return rewardImageUrl;
	}

	public final String getExtHtml() {
		return extHtml;
	}

	public final String getTopicNameText() {
		return topicNameText;
	}

}
