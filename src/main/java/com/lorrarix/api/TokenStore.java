package com.lorrarix.api;

import android.content.Context;

import com.welrozo.restclient.OAuthStore;
import com.welrozo.restclient.PreferenceStore;

/**
 * The signed-in user's session: the OAuth token pair of the app's own server plus the user's profile values
 * the screens show, kept in one preference file.
 */
public class TokenStore extends OAuthStore {
	/**
	 * Backed by the preference file yly.oauth.token and created with the application context.
	 */
	public static TokenStore getInstance(Context context) {
		return (TokenStore) PreferenceStore.create(TokenStore.class, context.getApplicationContext(), "yly.oauth.token");
	}

	/**
	 * Depends on isValid alone; stored profile values do not affect it.
	 */
	public final boolean isLoggedIn() { return isValid(); }

	public final void putString(String key, String value) { put(key, value); }

	/**
	 * refresh and reload both re-read stored values through load.
	 */
	public final void refresh() { load(); }
	public final void reload() { load(); }

	/**
	 * setUid and setUserId both write the uid key.
	 */
	public final void setUid(int uid) { put("uid", uid); }
	public final void setUserId(int uid) { put("uid", uid); }
	public final int getUserId() {
		Object v = get("uid");
		// 0 when uid is unset or holds a non-Integer.
		return (v instanceof Integer) ? (Integer) v : 0;
	}

	public final void setPhotoUrl(String url) { put("photourl", url); }
	/**
	 * String getters return null when unset and throw ClassCastException if the key holds another
	 * type.
	 */
	public final String getPhotoUrl() { return (String) get("photourl"); }
	public final String getAvatarUrl() { return getPhotoUrl(); }

	public final void setNickname(String nickname) { put("nickname", nickname); }
	public final String getNickname() { return (String) get("nickname"); }
	public final String getUserName() { return getNickname(); }

	public final void setGender(String gender) { put("gender", gender); }
	public final void setBio(String bio) { put("bio", bio); }

	public final void setPhone(String phone) { put("phone", phone); }
	public final String getPhone() { return (String) get("phone"); }

	public final void setPhoneToken(String token) { put("phonetoken", token); }
	public final String getPhoneToken() { return (String) get("phonetoken"); }

	public final void setVerified(boolean verified) { put("verified", verified); }
	/**
	 * False unless the key holds Boolean.TRUE.
	 */
	public final boolean isVerified() { return Boolean.TRUE.equals(get("verified")); }

	public final void setRealname(String name) { put("realname", name); }
	public final String getRealname() { return (String) get("realname"); }
	public final String getName() { return getRealname(); }

	public final void setIdNumber(String number) { put("idnumber", number); }
	public final String getIdCardNumber() { return (String) get("idnumber"); }

	/**
	 * All three setters write the one sinaid key.
	 */
	public final void setSinaId(String id) { put("sinaid", id); }
	public final void setWeiboId(String id) { put("sinaid", id); }
	public final void setWeiboUid(String id) { put("sinaid", id); }
	public final String getSinaId() { return (String) get("sinaid"); }
	public final String getWeiboAccount() { return getSinaId(); }

	/**
	 * All three setters write qqopenid; getQqBindInfo and getQqToken return that open id.
	 */
	public final void setQqOpenId(String openid) { put("qqopenid", openid); }
	public final void setQqOpenid(String openid) { put("qqopenid", openid); }
	public final void setQqId(String openid) { put("qqopenid", openid); }
	public final String getQqOpenId() { return (String) get("qqopenid"); }
	public final String getQqBindInfo() { return getQqOpenId(); }
	public final String getQqToken() { return getQqOpenId(); }

	public final boolean isNoticeRead() { return Boolean.TRUE.equals(get("noticeread")); }
}
