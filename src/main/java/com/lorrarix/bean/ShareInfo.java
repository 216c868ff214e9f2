package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text and links for sharing a result; every key is optional.
 */
public final class ShareInfo {
	private String title;
	private String url;
	private String imageUrl;

	/**
	 * A missing key never throws here: each absent key leaves its field null, so an empty object
	 * gives an all-null ShareInfo.
	 */
	public static ShareInfo parse(JSONObject json) throws JSONException {
		ShareInfo info = new ShareInfo();
		if (JsonUtils.has(json, "title")) {
			info.title = json.getString("title");
		}
		if (JsonUtils.has(json, "url")) {
			info.url = json.getString("url");
		}
		if (JsonUtils.has(json, "image_url")) {
			info.imageUrl = json.getString("image_url");
		}
		return info;
	}

	public final String getTitle() {
		return title;
	}

	public final String getUrl() {
		return url;
	}

	public final String getImageUrl() {
		return imageUrl;
	}
}
