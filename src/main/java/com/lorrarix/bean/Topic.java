/*
 * Parses a status post into a Topic: counts, creation time, image and audio URLs, the author, an
 * optional reposted Topic and a free-form meta map. The id, content, comments_count, repost_count,
 * created and like_count keys are required and throw a JSONException when missing; every other
 * field keeps its default. The viewed flag and the remark are never read from JSON; they change
 * only through markViewed and setRemark.
 */
package com.lorrarix.bean;

import android.text.TextUtils;

import com.lorrarix.api.JsonUtils;
import com.lorrarix.util.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Topic implements Serializable {

	public static Topic parse(JSONObject json) throws JSONException {
		Topic topic = new Topic();

		topic.id = json.getInt("id");
		// Content passes through AppUtils.format before it is stored; the raw text is not kept.
		topic.content = AppUtils.format(json.getString("content"));

		topic.commentsCount = json.getInt("comments_count");
		topic.repostCount = json.getInt("repost_count");

		if (JsonUtils.has(json, "repost_to_status")) {
			// A repost is parsed recursively, so a post that reposts a repost yields a chain of
			// Topic objects.
			topic.repostToStatus = Topic.parse(json.getJSONObject("repost_to_status"));
		}

		topic.created = json.getString("created");

		if (JsonUtils.has(json, "large_image_url")) {
			topic.largeImageUrl = json.getString("large_image_url");
		}
		if (JsonUtils.has(json, "original_image_url")) {
			topic.originalImageUrl = json.getString("original_image_url");
		}
		if (JsonUtils.has(json, "thumbnail_image_url")) {
			topic.thumbnailImageUrl = json.getString("thumbnail_image_url");
		}

		topic.likeCount = json.getInt("like_count");
		// These two flags are tested with JSONObject.has itself rather than JsonUtils.has; when
		// the key is absent the flag stays false.
		if (json.has("liked")) {
			topic.liked = json.getBoolean("liked");
		}
		
		if(json.has("deleted")) {
		    topic.deleted = json.getBoolean("deleted");
		}
		
		if(JsonUtils.has(json, "digest")) {
		    topic.digest = json.getBoolean("digest");
		}
		
		if(JsonUtils.has(json, "audio_url")) {
		    topic.audioUrl = json.getString("audio_url");
		}
		
		if (JsonUtils.has(json, "seq")) {
			topic.seq = json.getInt("seq");
		}
		
		if (JsonUtils.has(json, "user")) {
			topic.user = User.parse(json.getJSONObject("user"));
		}
		
		if (JsonUtils.has(json, "meta")) {
			// The meta value is read as a string holding JSON text and parsed again below. An
			// empty string leaves meta null.
			String str = json.getString("meta");

			if (!TextUtils.isEmpty(str)) {

				try {
					// A malformed meta string is swallowed by the empty catch below. The fields
					// already parsed are kept and meta stays null, because it is assigned only
					// after the whole loop finishes.
					JSONObject metaJson = new JSONObject(str);
					Iterator iterator = metaJson.keys();

					if (null != iterator) {
						// For meta text {"a":1,"b":{"c":2}}, the map holds a mapped to 1 and b
						// mapped to the string {"c":2}.
						Map metaMap = new HashMap();
						while (iterator.hasNext()) {
							String key = (String) iterator.next();
							Object value = metaJson.get(key);

							// Values are stored as the raw org.json types, except that nested
							// JSONObject or JSONArray instances are stored as their JSON text.
							if (value instanceof JSONObject || value instanceof JSONArray) {
								value = value.toString();
							}
							metaMap.put(key, value);
						}

						topic.meta = metaMap;
					}
				}
				catch (JSONException ex) {

				}

			}

		}

		return topic;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
	
	public final void setRemark(String remark) {
		this.remark = remark;
	}

	private String remark;
	
	public final void setLiked(boolean liked) {
		this.liked = liked;
	}

	private boolean liked;
	
	public final boolean isLiked() {
		return liked;
	}

	public final Map getMeta() {
		return meta;
	}

	private Map meta;

	public final boolean isDeleted() {
		return deleted;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	public final int getId() {
		return id;
	}

	public final String getContent() {
		return content;
	}

	public final String getOriginalImageUrl() {
		return originalImageUrl;
	}

	public final String getThumbnailImageUrl() {
		return thumbnailImageUrl;
	}

	public final String getCreated() {
		return created;
	}

	public final User getUser() {
		return user;
	}

	public final int getCommentsCount() {
		return commentsCount;
	}

	public final int getRepostCount() {
		return repostCount;
	}

	public final Topic getRepostToStatus() {
		return repostToStatus;
	}

	public final boolean isViewed() {
		return viewed;
	}

	public final void markViewed() {
		this.viewed = true;
	}

	private int id;
	private User user;

	private String content;
	private String audioUrl;
	private String created;
	private String originalImageUrl;
	private String thumbnailImageUrl;
	private String largeImageUrl;

	private boolean digest;
	private boolean deleted;
	private boolean viewed;

	private int commentsCount;
	private int repostCount;
	private int likeCount;
	private int seq;

	private Topic repostToStatus;

	public final String getAudioUrl() {
		return audioUrl;
	}

	public final boolean isDigest() {
		return digest;
	}

	public final int getSeq() {
		return seq;
	}
	
	

	/**
	 * Returns the same map as getMeta.
	 */
	public final Map getProperties() {
		return meta;
	}
}
