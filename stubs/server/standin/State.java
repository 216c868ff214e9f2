/*
 * The stand-in server's state (part of the stand-in for the app's server, see StandInServer): users, sessions,
 * issued SMS codes, phone tokens and uploaded images, seeded from standin.json.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class State {
	/** seed data as read from the file */
	final JSONObject seed;
	/** users by id, in the server's own form (password, bound accounts, VIP data beside the public keys) */
	final Map<Integer, JSONObject> users = new HashMap<Integer, JSONObject>();
	/** oauth token -> user id */
	final Map<String, Integer> sessions = new HashMap<String, Integer>();
	/** oauth token -> secret */
	final Map<String, String> secrets = new HashMap<String, String>();
	/** phone -> codes issued for it (latest last) */
	final Map<String, List<Code>> codes = new HashMap<String, List<Code>>();
	/** phone token -> phone it proves */
	final Map<String, String> phoneTokens = new HashMap<String, String>();
	/** uploaded images by path */
	final Map<String, byte[]> images = new HashMap<String, byte[]>();
	final Random random;
	int nextUserId = 1;

	static final class Code {
		final String code, purpose;
		final long issued;
		boolean used;

		Code(String code, String purpose, long issued) {
			this.code = code;
			this.purpose = purpose;
			this.issued = issued;
		}
	}

	private State(JSONObject seed) throws JSONException {
		this.seed = seed;
		this.random = new Random(seed.getLong("seed"));
		JSONArray list = seed.getJSONArray("users");
		for (int i = 0; i < list.length(); i++) {
			JSONObject user = new JSONObject(list.getJSONObject(i).toString());
			users.put(user.getInt("id"), user);
			nextUserId = Math.max(nextUserId, user.getInt("id") + 1);
		}
	}

	static State load() {
		try (InputStream in = State.class.getResourceAsStream("/standin.json")) {
			if (in == null) throw new IllegalStateException("standin.json is not on the class path");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
			return new State(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("standin.json", e);
		}
	}

	long seedClockOffset() {
		return seed.optLong("clock_offset_ms");
	}

	String page(String id) {
		JSONObject pages = seed.optJSONObject("pages");
		return (pages == null || id == null) ? null : pages.optString(id, null);
	}

	byte[] image(String path) {
		synchronized (State.class) {
			return images.get(path);
		}
	}

	String lastCode(String phone) {
		synchronized (State.class) {
			List<Code> list = codes.get(phone);
			return (list == null || list.isEmpty()) ? null : list.get(list.size() - 1).code;
		}
	}

	JSONObject userByToken(String token) {
		Integer id = token == null ? null : sessions.get(token);
		return id == null ? null : users.get(id);
	}

	/** the first user whose key holds the value */
	JSONObject userBy(String key, String value) {
		if (value == null) return null;
		for (JSONObject user : users.values()) {
			if (value.equals(user.optString(key, null)) && !user.isNull(key)) return user;
		}
		return null;
	}

	JSONObject userByPhone(String phone) {
		if (phone == null) return null;
		for (JSONObject user : users.values()) {
			JSONObject profile = user.optJSONObject("profile");
			if (profile != null && phone.equals(profile.optString("phone", null))) return user;
		}
		return null;
	}

	String randomHex(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
		return sb.toString();
	}

	/** a new session for the user: {"oauth_token","oauth_token_secret"} */
	JSONObject issueToken(JSONObject user) throws JSONException {
		String token = "T" + randomHex(12), secret = randomHex(12);
		sessions.put(token, user.getInt("id"));
		secrets.put(token, secret);
		return new JSONObject().put("oauth_token", token).put("oauth_token_secret", secret);
	}

	/** the user as the app reads it (User.parse); profile is always present */
	JSONObject publicUser(JSONObject user) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", user.getInt("id"));
		json.put("nickname", user.optString("nickname", null));
		json.put("username", user.optString("username", null));
		json.put("verified", user.optBoolean("verified"));
		JSONObject profile = new JSONObject();
		JSONObject stored = user.optJSONObject("profile");
		if (stored != null) {
			for (Iterator it = stored.keys(); it.hasNext();) {
				String key = (String) it.next();
				profile.put(key, stored.get(key));
			}
		}
		profile.put("nickname", user.optString("nickname", null));
		String avatar = user.optString("avatar", null);
		String url = avatar != null ? avatar : "http://app.example:8080/images/avatar/default.png";
		profile.put("avatar_large_url", url);
		profile.put("avatar_middle_url", url);
		profile.put("avatar_small_url", url);
		profile.put("avatar_original_url", url);
		json.put("profile", profile);
		JSONObject bind = new JSONObject();
		bind.put("qq", user.isNull("qq_openid") || !user.has("qq_openid") ? JSONObject.NULL
				: new JSONObject().put("openid", user.getString("qq_openid")));
		bind.put("weibo", user.isNull("weibo_uid") || !user.has("weibo_uid") ? JSONObject.NULL
				: new JSONObject().put("weibo_uid", user.getString("weibo_uid")));
		json.put("bind_info", bind);
		return json;
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}
}
