/*
 * Represents a captured image by its url, timestamp and a Meta holder. Thumbnail and watermark
 * addresses are derived by appending fixed suffixes to the url.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureImageReference implements Serializable {

	public CaptureImageReference() {
	};

	public static CaptureImageReference fromJson(JSONObject json)
			throws JSONException {
		CaptureImageReference imageReference = new CaptureImageReference();

		// A Meta is always attached, so getMeta is non-null after fromJson even when "meta" or its
		// adname key is missing; in that case no value is set on it.
		Meta meta = new Meta();
		if (JsonUtils.has(json, "meta")) {
			JSONObject jsonMeta = json.getJSONObject("meta");
			if (JsonUtils.has(jsonMeta, "x-screenshot-meta-adname")) {
				meta.setValue(jsonMeta.getString("x-screenshot-meta-adname"));
			}
		}
		imageReference.meta = meta;
		// timestamp and url are required; timestamp must fit an int, otherwise JSONException is
		// thrown.
		imageReference.timestamp = json.getInt("timestamp");
		imageReference.url = json.getString("url");
		return imageReference;
	}

	private String url;
	private int timestamp;
	private Meta meta;

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final Meta getMeta() {
		return meta;
	}

	public final String getThumbnailUrl() {
		// Appends the suffix to the raw url: "img/a.jpg" becomes "img/a.jpg!thumbnail?size=176".
		// The static toThumbnailUrl builds the same string from a given reference.
		return String.format("%s!thumbnail?size=176", this.url);
	}

	/**
	 * 带Logo的图片
	 */
	public final String getWatermarkUrl() {
		return String.format("%s!watermark", this.url);
	}

	/**
	 * 直接获取缩略图
	 */
	public static String toThumbnailUrl(CaptureImageReference imageRef) {
		return String.format("%s!thumbnail?size=176", imageRef.url);
	}
}
