/*
 * Builds a user profile from a JSON object and exposes it through read-only accessors; the phone
 * is the only field that can also be set afterwards. parse fills each field only when
 * JsonUtils.has reports its key, so an absent key leaves that field null, or 0 for the district
 * id. Three extra getters return the same large avatar URL as getAvatarLargeUrl.
 */
package com.lorrarix.bean;

import com.lorrarix.api.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile implements Serializable {

	/**
	 * No key is required, so an empty object yields a Profile whose strings are all null and whose
	 * districtId is 0.
	 */
	public static Profile parse(JSONObject json) throws JSONException {

		Profile profile = new Profile();

		if (JsonUtils.has(json, "avatar_large_url")) {
			profile.avatarLargeUrl = json.getString("avatar_large_url");
		}

		if (JsonUtils.has(json, "avatar_middle_url")) {
			profile.avatarMiddleUrl = json.getString("avatar_middle_url");
		}

		if (JsonUtils.has(json, "avatar_original_url")) {
			profile.avatarOriginalUrl = json.getString("avatar_original_url");
		}

		if (JsonUtils.has(json, "avatar_small_url")) {
			profile.avatarSmallUrl = json.getString("avatar_small_url");
		}

		if (JsonUtils.has(json, "bio")) {
			profile.bio = json.getString("bio");
		}

		if (JsonUtils.has(json, "phone")) {
			profile.phone = json.getString("phone");
		}

		if (JsonUtils.has(json, "birthday")) {
			profile.birthday = json.getString("birthday");
		}

		if (JsonUtils.has(json, "district_id")) {
			// getInt throws a JSONException when the value cannot be read as a number, and that
			// exception leaves parse without a Profile.
			profile.districtId = json.getInt("district_id");
		}

		if (JsonUtils.has(json, "nickname")) {
			profile.nickname = json.getString("nickname");
		}

		if (JsonUtils.has(json, "gender")) {
			profile.gender = json.getString("gender");
		}

		return profile;
	}

	private String avatarLargeUrl;

	private String avatarMiddleUrl;

	private String avatarOriginalUrl;

	private String avatarSmallUrl;

	private String bio;

	private String birthday;

	private int districtId;

	private String gender;

	public final String getAvatarLargeUrl() {
		return avatarLargeUrl;
	}

	public final String getAvatarMiddleUrl() {
		return avatarMiddleUrl;
	}

	public final String getAvatarOriginalUrl() {
		return avatarOriginalUrl;
	}

	public final String getAvatarSmallUrl() {
		return avatarSmallUrl;
	}

	public final String getBio() {
		return bio;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final int getDistrictId() {
		return districtId;
	}

	public final String getGender() {
		return gender;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	private String phone;

	/**
	 * Returns avatarLargeUrl, as getPhotoUrl and getUrl also do, so all three always give the same
	 * value.
	 */
	public final String getAvatarUrl() {
		return avatarLargeUrl;
	}

	public final String getPhotoUrl() {
		return avatarLargeUrl;
	}

	public final String getUrl() {
		return avatarLargeUrl;
	}

	public final String getNickname() {
		return nickname;
	}

	private String nickname;
}
