/*
 * Parses a user with an optional Profile and optional QQ and Weibo bindings, and exposes them
 * through getters, several of which return the same field. Only "id" is required, and identity
 * rests on it alone: equals and hashCode both use the id, so two User objects with id 7 and
 * different nicknames are equal and hash alike. The remark is never read from JSON and changes
 * only through setRemark.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {

    public static User parse(JSONObject json) throws JSONException {

	User user = new User();

	user.id = json.getInt("id");

	if (JsonUtils.has(json, "nickname")) {
	    user.nickname = json.getString("nickname");
	}

	if (JsonUtils.has(json, "verified")) {
	    user.verified = json.getBoolean("verified");
	}

	if (JsonUtils.has(json, "username")) {
	    user.username = json.getString("username");
	}

	if (JsonUtils.has(json, "profile")) {
	    user.profile = Profile.parse(json.getJSONObject("profile"));
	}

	if (JsonUtils.has(json, "bind_info")) {
	    // A binding is parsed only when its key is present and its value is not JSON null. A
	    // present value is cast to JSONObject, so any other type throws a ClassCastException.
	    JSONObject bindInfoJsonObj = json.getJSONObject("bind_info");

	    if (JsonUtils.has(bindInfoJsonObj, "qq")) {
		Object obj = bindInfoJsonObj.get("qq");

		if(!obj.equals(JSONObject.NULL)) {
		    JSONObject qqJsonObj = (JSONObject) obj;
		    user.qqBindInfo = QQBindInfo.parse(qqJsonObj);
		}
	    }

	    if (JsonUtils.has(bindInfoJsonObj, "weibo")) {
		Object obj = bindInfoJsonObj.get("weibo");

		if (!obj.equals(JSONObject.NULL)) {
		    JSONObject wbJsonObj = (JSONObject) obj;
		    user.weiboBindInfo = SinaBindInfo.parse(wbJsonObj);
		}
	    }
	}

	return user;

    }

    public final String getRemark() {
	return remark;
    }

    public final void setRemark(String remark) {
	this.remark = remark;
    }

    public final void setNickname(String nickname) {
	this.nickname = nickname;
    }

    public final boolean isVerified() {
	return verified;
    }

    /**
     * Sets verified to true locally; no shown code sets it back to false.
     */
    public final void markVerified() {
	this.verified = true;
    }

    public final int getId() {
	return id;
    }

    public final String getUsername() {
	return username;
    }

    @Override
    public boolean equals(Object o) {
	if (null == o) {
	    return false;
	} else {
	    // A subclass instance with the same id also counts as equal, because the test is
	    // instanceof rather than an exact class match.
	    if (o instanceof User) {
		User u = (User) o;
		return (this.id == u.id);
	    }

	    return false;
	}
    }

    public final String getNickname() {
	return nickname;
    }

    public final Profile getProfile() {
	return profile;
    }

    public final QQBindInfo getQqBindInfo() {
	return qqBindInfo;
    }

    @Override
    public int hashCode() {
	return this.id;
    }

    public final SinaBindInfo getWeiboBindInfo() {
	return weiboBindInfo;
    }

    private String remark;

    private SinaBindInfo weiboBindInfo;

    private QQBindInfo qqBindInfo;

    private String nickname;

    private String username;

    private Profile profile;

    private boolean verified;

    private int id;

    public final String getName() {
    	return nickname;
    }

    public final Profile getAccount() {
    	return profile;
    }

    public final Profile getAvatar() {
    	return profile;
    }

    /**
     * Dereferences profile, so for a user parsed without a "profile" key this method and getGender
     * throw a NullPointerException.
     */
    public final String getBio() {
    	return profile.getBio();
    }

    public final String getGender() {
    	return profile.getGender();
    }

    public final QQBindInfo getQqBinding() {
    	return qqBindInfo;
    }

    public final SinaBindInfo getWeiboBinding() {
    	return weiboBindInfo;
    }

    /** VIP: the server verified the user's real name and phone */
    public final boolean isVip() {
	// Returns the same flag as isVerified and isLocalAccount.
	return verified;
    }

    /** the real name and phone of a verified user are kept in the TokenStore */
    public final boolean isLocalAccount() {
	return verified;
    }
}
