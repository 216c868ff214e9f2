package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of a programme's feed, with the user's like state.
 */
public class tvFeedInfo implements Serializable {
	private int id;
	private String title;
	private String subtitle;
	private String time;
	private String imageUrl;
	private String titleImageUrl;
	private String description;
	private String html;
	private int likeCount;
	private boolean liked;
	private Program program;

	/**
	 * id and title are required; the other keys are optional.
	 */
	public static tvFeedInfo parse(JSONObject json) throws JSONException {
		// Only id and title throw when missing. Each optional key left out keeps its default: null
		// strings and program, likeCount 0, liked false.
		tvFeedInfo info = new tvFeedInfo();
		info.id = json.getInt("id");
		info.title = json.getString("title");
		if (JsonUtils.has(json, "subtitle")) {
			info.subtitle = json.getString("subtitle");
		}
		if (JsonUtils.has(json, "time")) {
			info.time = json.getString("time");
		}
		if (JsonUtils.has(json, "image_url")) {
			info.imageUrl = json.getString("image_url");
		}
		if (JsonUtils.has(json, "title_image_url")) {
			info.titleImageUrl = json.getString("title_image_url");
		}
		if (JsonUtils.has(json, "description")) {
			info.description = json.getString("description");
		}
		if (JsonUtils.has(json, "html")) {
			info.html = json.getString("html");
		}
		if (JsonUtils.has(json, "like_count")) {
			info.likeCount = json.getInt("like_count");
		}
		if (JsonUtils.has(json, "liked")) {
			info.liked = json.getBoolean("liked");
		}
		if (JsonUtils.has(json, "program")) {
			// A malformed nested program object makes Program.parse fail the whole feed item, not
			// just this field.
			info.program = Program.parse(json.getJSONObject("program"));
		}
		return info;
	}

	public final int getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final String getTime() {
		return time;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getTitleImageUrl() {
		return titleImageUrl;
	}

	public final String getDescription() {
		return description;
	}

	public final String getHtml() {
		return html;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	/**
	 * Local only: this changes the held count and sends nothing to the server.
	 */
	public final void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public final boolean getLiked() {
		return liked;
	}

	/**
	 * Local only: this changes the held like state and sends nothing to the server.
	 */
	public final void setLiked(boolean liked) {
		this.liked = liked;
	}

	public final Program getProgram() {
		return program;
	}
}
