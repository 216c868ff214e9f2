/*
 * Holds a public figure's name, avatar and social account names, filled either by the setters or
 * by fromJson. getSinaWeibo and getTencentWeibo return the same fields as getSinaWeiboScreenName
 * and getTencentName.
 */
package com.lorrarix.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Celebrity implements Serializable {
	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final String getTencentName() {
		return tencentName;
	}

	public final void setTencentName(String tencentName) {
		this.tencentName = tencentName;
	}

	public final String getSinaWeiboScreenName() {
		return sinaWeiboScreenName;
	}

	public final void setSinaWeiboScreenName(String sinaWeiboScreenName) {
		this.sinaWeiboScreenName = sinaWeiboScreenName;
	}

	public final String getSinaWeiboUid() {
		return sinaWeiboUid;
	}

	public final void setSinaWeiboUid(String sinaWeiboUid) {
		this.sinaWeiboUid = sinaWeiboUid;
	}

	private String avatar;
	private String avatarUrl;
	private String id;
	private String name;
	private String sinaWeiboScreenName;
	private String sinaWeiboUid;
	private String tencentName;

	/**
	 * All seven keys are required; the first missing one throws JSONException before anything is
	 * returned. "tencent_t_name" fills tencentName. "avatar" and "avatar_url" fill separate
	 * fields, and only avatarUrl is readable.
	 */
	public static Celebrity fromJson(JSONObject json) throws JSONException {
		final Celebrity celebrity = new Celebrity();
		celebrity.avatar = json.getString("avatar");
		celebrity.avatarUrl = json.getString("avatar_url");
		celebrity.id = json.getString("id");
		celebrity.name = json.getString("name");
		celebrity.sinaWeiboScreenName = json.getString("sina_weibo_screen_name");
		celebrity.tencentName = json.getString("tencent_t_name");
		celebrity.sinaWeiboUid = json.getString("sina_weibo_uid");
		return celebrity;
	}

	public final String getSinaWeibo() {
		return sinaWeiboScreenName;
	}

	public final String getTencentWeibo() {
		return tencentName;
	}
}
