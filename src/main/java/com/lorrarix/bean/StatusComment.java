/*
 * Parses a comment on a status. It recurses into itself for the comment being replied to, and
 * hands the status to Topic.parse and the author to User.parse. The id, content and created keys
 * are required, and the other three parts stay null when absent. The note is never read from JSON
 * and is set only through setNote.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;
import com.lorrarix.util.AppUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusComment implements Serializable {

	public static StatusComment parse(JSONObject json) throws JSONException {
		StatusComment comment = new StatusComment();

		comment.id = json.getInt("id");
		// Content is stored only after AppUtils.format; the raw text is not kept.
		comment.content = AppUtils.format(json.getString("content"));
		if(JsonUtils.has(json, "reply_to_comment")) {
		    // Each nested reply is parsed the same way, so a chain of replies is followed to its
		    // end, one call level per reply.
		    comment.replyToComment = StatusComment.parse(json.getJSONObject("reply_to_comment"));   
		}
		
		if(JsonUtils.has(json, "status")) {
		    comment.status = Topic.parse(json.getJSONObject("status"));   
		}
		comment.created = json.getString("created");
		
		if(JsonUtils.has(json, "user")) {
		    comment.user = User.parse(json.getJSONObject("user"));
		}

		return comment;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final Topic getStatus() {
		return status;
	}

	public final StatusComment getReplyToComment() {
		return replyToComment;
	}

	public final int getId() {
		return id;
	}

	public final User getUser() {
		return user;
	}

	public final String getContent() {
		return content;
	}

	public final String getCreated() {
		return created;
	}

	private Topic status;
	private StatusComment replyToComment;
	private String note;
	private int id;

	private User user;

	private String content;
	private String created;

}
