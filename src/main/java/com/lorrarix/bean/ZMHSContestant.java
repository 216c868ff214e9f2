package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A contestant of a contest phase, with the texts used to share a vote.
 */
public class ZMHSContestant implements Serializable {
	private int id;
	private String imageUrl;
	private String sinaShareText;
	private String qqShareText;
	private int votes;

	/**
	 * id and votes are required; the texts and the image are optional.
	 */
	public static ZMHSContestant parse(JSONObject json) throws JSONException {
		// id and votes throw JSONException when missing. The image and both share texts stay null
		// when their keys are absent.
		ZMHSContestant contestant = new ZMHSContestant();
		contestant.id = json.getInt("id");
		contestant.votes = json.getInt("votes");
		if (JsonUtils.has(json, "image_url")) {
			contestant.imageUrl = json.getString("image_url");
		}
		if (JsonUtils.has(json, "sina_share_text")) {
			contestant.sinaShareText = json.getString("sina_share_text");
		}
		if (JsonUtils.has(json, "qq_share_text")) {
			contestant.qqShareText = json.getString("qq_share_text");
		}
		return contestant;
	}

	public final int getId() {
		return id;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getSinaShareText() {
		return sinaShareText;
	}

	public final String getQQShareText() {
		return qqShareText;
	}

	public final int getVotes() {
		return votes;
	}

	/**
	 * Reads the same votes field as getVotes, so the two can never disagree.
	 */
	public final int getVoteCount() {
		return votes;
	}
}
