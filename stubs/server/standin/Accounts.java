/*
 * Account, session, binding, VIP and start-up endpoints of the stand-in server (see StandInServer).
 * Error codes are the ones the app tests: 30301 account/phone bound to another user, 30302 user already bound,
 * 30701 nickname taken, 30911 already VIP, 30912 phone bound to another user, 30913 too many codes today,
 * 30914 less than 5 minutes since the last code, 30915 bad phone number, 30916 wrong, used or stale (30 minutes) code,
 * 50100 not registered.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInServer.Call;
import standin.StandInServer.Failure;

final class Accounts {
	static final long CODE_INTERVAL = 5 * 60 * 1000L;
	static final int CODES_PER_DAY = 5;
	static final long CODE_LIFETIME = 30 * 60 * 1000L;

	private Accounts() {}

	static void register() {
		StandInServer.route("GET", "/client_versions/check", Accounts::checkUpdate);
		StandInServer.route("GET", "/[^/]+\\.apk", Accounts::apk);
		StandInServer.route("GET", "/users/by_nickname", Accounts::userByNickname);
		StandInServer.route("GET", "/users/([^/]+)", Accounts::user);
		StandInServer.route("POST", "/accounts/phone/code", (c, m) -> issueCode(c, "login"));
		StandInServer.route("POST", "/accounts/verify/phone", Accounts::verifyPhone);
		StandInServer.route("POST", "/accounts/verify/weibo", Accounts::verifyWeibo);
		StandInServer.route("POST", "/accounts/verify/qq", Accounts::verifyQq);
		StandInServer.route("POST", "/accounts", Accounts::registerAccount);
		StandInServer.route("POST", "/me/profile", Accounts::updateProfile);
		StandInServer.route("POST", "/me/bind/weibo", Accounts::bindWeibo);
		StandInServer.route("POST", "/me/bind/qq", Accounts::bindQq);
		StandInServer.route("POST", "/me/bind/phone", Accounts::bindPhone);
		StandInServer.route("POST", "/me/unbind/(weibo|qq)", Accounts::unbind);
		StandInServer.route("POST", "/me/push_tokens", (c, m) -> pushToken(c, true));
		StandInServer.route("POST", "/me/push_tokens/remove", (c, m) -> pushToken(c, false));
		StandInServer.route("POST", "/me/vip/code", Accounts::vipCode);
		StandInServer.route("POST", "/me/vip", Accounts::bindVip);
		StandInServer.route("POST", "/me/vip/phone_token", Accounts::bindVipByPhoneToken);
		StandInServer.route("GET", "/me/vip", Accounts::vipProfile);
		StandInServer.route("GET", "/me/address_hint", Accounts::addressHint);
		StandInServer.route("POST", "/me/prizes/([^/]+)/physical", Accounts::applyPhysicalPrize);
	}

	private static State state() {
		return StandInServer.state();
	}

	/* ========== start-up ========== */

	private static Object checkUpdate(Call c, Matcher m) throws Failure {
		try {
			int seq = Integer.parseInt(c.param("seq"));
			JSONArray versions = state().seed.getJSONArray("client_versions");
			JSONObject yours = null, last = null;
			for (int i = 0; i < versions.length(); i++) {
				JSONObject v = versions.getJSONObject(i);
				if (v.getInt("seq") == seq) yours = v;
				if (last == null || v.getInt("seq") > last.getInt("seq")) last = v;
			}
			return new JSONObject().put("your_version", yours == null ? JSONObject.NULL : yours)
					.put("last_version", last == null ? JSONObject.NULL : last);
		} catch (NumberFormatException | NullPointerException e) {
			throw new Failure(40000, "bad seq");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** the apk at a seeded client version's url: a placeholder (an empty zip archive); 404 at any other */
	private static Object apk(Call c, Matcher m) throws Failure, JSONException {
		JSONArray versions = state().seed.getJSONArray("client_versions");
		for (int i = 0; i < versions.length(); i++) {
			if (versions.getJSONObject(i).getString("url").equals("http://" + c.host + m.group()))
				return new StandInServer.Raw("application/vnd.android.package-archive", java.util.Arrays.copyOf(new byte[] { 'P', 'K', 5, 6 }, 22), "");
		}
		throw new Failure(404, 404, "no client version at " + m.group(), null);
	}

	/* ========== users ========== */

	private static Object user(Call c, Matcher m) throws Failure {
		String id = m.group(1);
		JSONObject user;
		if ("me".equals(id)) user = c.user();
		else {
			try {
				user = state().users.get(Integer.parseInt(id));
			} catch (NumberFormatException e) {
				user = null;
			}
		}
		if (user == null) throw new Failure(404, 40400, "user does not exist", null);
		return pub(user);
	}

	private static Object userByNickname(Call c, Matcher m) throws Failure {
		JSONObject user = state().userBy("nickname", c.param("nickname"));
		if (user == null) throw new Failure(404, 40400, "user does not exist", null);
		return pub(user);
	}

	private static JSONObject pub(JSONObject user) {
		try {
			return state().publicUser(user);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** {"oauth":{…},"user":{…}} for a user who signed in */
	private static JSONObject signIn(JSONObject user) {
		try {
			return new JSONObject().put("oauth", state().issueToken(user)).put("user", pub(user));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/* ========== codes ========== */

	static boolean validPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** issues a 6-digit code for the phone, within the limits per purpose (login, VIP): 5 minutes apart, 5 a day */
	private static Object issueCode(Call c, String purpose) throws Failure {
		String phone = c.param("phone");
		if (!validPhone(phone)) throw new Failure(30915, "bad phone number");
		long now = StandInServer.now();
		List<State.Code> list = state().codes.computeIfAbsent(phone, k -> new ArrayList<State.Code>());
		int today = 0;
		State.Code last = null;
		for (State.Code code : list) {
			if (!code.purpose.equals(purpose)) continue;
			if (State.day(code.issued).equals(State.day(now))) today++;
			last = code;
		}
		if (today >= CODES_PER_DAY) throw new Failure(30913, "too many requests today");
		if (last != null && now - last.issued < CODE_INTERVAL) throw new Failure(30914, "retry 5 minutes after the last request");
		list.add(new State.Code(String.format("%06d", state().random.nextInt(1000000)), purpose, now));
		return new JSONObject();
	}

	/** uses up the latest unused code of that purpose issued for the phone, or 30916 */
	private static void checkCode(String phone, String code, String purpose) throws Failure {
		List<State.Code> list = state().codes.get(phone);
		State.Code latest = null;
		if (list != null) for (State.Code issued : list) if (issued.purpose.equals(purpose)) latest = issued;
		if (latest == null || latest.used || StandInServer.now() - latest.issued > CODE_LIFETIME || code == null
				|| !latest.code.equals(code.trim()))
			throw new Failure(30916, "wrong code");
		latest.used = true;
	}

	/* ========== sign in ========== */

	private static Object verifyPhone(Call c, Matcher m) throws Failure, JSONException {
		String phone = c.param("phone");
		if (!validPhone(phone)) throw new Failure(30915, "bad phone number");
		checkCode(phone, c.param("code"), "login");
		JSONObject user = state().userByPhone(phone);
		if (user != null) return signIn(user);
		String token = "P" + state().randomHex(12);
		state().phoneTokens.put(token, phone);
		return new JSONObject().put("phone_token", new JSONObject().put("token", token));
	}

	/** the Weibo uid a Weibo access token stands for: the seeded table, else the token itself */
	static String weiboUid(String accessToken) {
		JSONObject table = state().seed.optJSONObject("weibo_tokens");
		return (table != null && table.has(accessToken)) ? table.optString(accessToken) : accessToken;
	}

	private static Object verifyWeibo(Call c, Matcher m) throws Failure {
		String token = c.param("access_token");
		if (token == null || token.isEmpty()) throw new Failure(40000, "access_token missing");
		JSONObject user = state().userBy("weibo_uid", weiboUid(token));
		if (user == null) throw new Failure(50100, "account not registered");
		return signIn(user);
	}

	private static Object verifyQq(Call c, Matcher m) throws Failure {
		String openid = c.param("openid");
		if (openid == null || openid.isEmpty() || c.param("access_token") == null) throw new Failure(40000, "token missing");
		JSONObject user = state().userBy("qq_openid", openid);
		if (user == null) throw new Failure(50100, "account not registered");
		return signIn(user);
	}

	/* ========== register and profile ========== */

	private static Object registerAccount(Call c, Matcher m) throws Failure, JSONException {
		String nickname = c.param("nickname"), password = c.param("password"), email = c.param("username");
		JSONObject fields = new JSONObject();
		if (nickname == null || nickname.trim().isEmpty()) fields.put("nickname", new JSONArray().put("昵称不能为空"));
		else if (nickname.length() > 20) fields.put("nickname", new JSONArray().put("昵称不能超过20个字"));
		if (password == null || password.length() < 6) fields.put("password", new JSONArray().put("密码至少6位"));
		if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			fields.put("username", new JSONArray().put("邮箱格式不正确"));
		else if (state().userBy("username", email) != null) fields.put("username", new JSONArray().put("邮箱已被注册"));
		if (fields.length() > 0) throw new Failure(400, 40001, "invalid fields", fields);
		if (state().userBy("nickname", nickname) != null)
			throw new Failure(400, 30701, "nickname taken", new JSONObject().put("nickname", new JSONArray().put("昵称已被占用")));
		JSONObject user = new JSONObject();
		user.put("id", state().nextUserId++);
		user.put("nickname", nickname);
		user.put("username", email);
		user.put("password", password);
		user.put("verified", false);
		user.put("profile", new JSONObject());
		user.put("weibo_uid", JSONObject.NULL);
		user.put("qq_openid", JSONObject.NULL);
		state().users.put(user.getInt("id"), user);
		return signIn(user);
	}

	private static Object updateProfile(Call c, Matcher m) throws Failure {
		JSONObject user = c.user();
		try {
			String nickname = c.param("nickname");
			if (nickname != null && !nickname.isEmpty()) {
				JSONObject other = state().userBy("nickname", nickname);
				if (other != null && other != user) throw new Failure(30701, "nickname taken");
				user.put("nickname", nickname);
			}
			JSONObject profile = user.optJSONObject("profile");
			if (profile == null) user.put("profile", profile = new JSONObject());
			JSONObject holder = state().userByPhone(c.param("phone"));
			if (holder != null && holder != user) throw new Failure(30301, "phone bound to another user");
			for (String key : new String[] {"gender", "bio", "birthday", "phone"}) {
				if (c.param(key) != null) profile.put(key, c.param(key));
			}
			if (c.param("district_id") != null) profile.put("district_id", Integer.parseInt(c.param("district_id")));
			byte[] avatar = c.parts.get("avatar");
			if (avatar != null) {
				String path = "/images/avatar/" + user.getInt("id") + "-" + state().randomHex(4) + ".png";
				state().images.put(path, avatar);
				user.put("avatar", "http://app.example:8080" + path);
			}
			return pub(user);
		} catch (JSONException | NumberFormatException e) {
			throw new Failure(40000, "bad profile value");
		}
	}

	/* ========== bindings ========== */

	/** binds key=value to the user: 30301 when another user holds it, 30302 when the user holds another */
	private static void bind(JSONObject user, String key, String value) throws Failure {
		JSONObject holder = state().userBy(key, value);
		if (holder != null && holder != user) throw new Failure(30301, "bound to another user");
		if (!user.isNull(key) && user.has(key) && !value.equals(user.optString(key)))
			throw new Failure(30302, "user already bound to another account");
		try {
			user.put(key, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object bindWeibo(Call c, Matcher m) throws Failure {
		JSONObject user = c.user();
		String token = c.param("access_token");
		if (token == null || token.isEmpty()) throw new Failure(40000, "access_token missing");
		bind(user, "weibo_uid", weiboUid(token));
		return pub(user);
	}

	private static Object bindQq(Call c, Matcher m) throws Failure {
		JSONObject user = c.user();
		String openid = c.param("openid");
		if (openid == null || openid.isEmpty()) throw new Failure(40000, "openid missing");
		bind(user, "qq_openid", openid);
		return pub(user);
	}

	private static Object bindPhone(Call c, Matcher m) throws Failure {
		JSONObject user = c.user();
		String phone = c.param("phone");
		if (!validPhone(phone)) throw new Failure(30915, "bad phone number");
		if (!phone.equals(state().phoneTokens.get(c.param("phone_token")))) throw new Failure(30916, "phone not proven");
		JSONObject holder = state().userByPhone(phone);
		if (holder != null && holder != user) throw new Failure(30301, "phone bound to another user");
		JSONObject profile = user.optJSONObject("profile");
		String current = profile == null ? null : profile.optString("phone", null);
		if (current != null && !current.isEmpty() && !current.equals(phone)) throw new Failure(30302, "user has another phone");
		try {
			if (profile == null) user.put("profile", profile = new JSONObject());
			profile.put("phone", phone);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return pub(user);
	}

	private static Object unbind(Call c, Matcher m) throws Failure {
		JSONObject user = c.user();
		try {
			user.put("weibo".equals(m.group(1)) ? "weibo_uid" : "qq_openid", JSONObject.NULL);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return pub(user);
	}

	private static Object pushToken(Call c, boolean add) throws Failure {
		JSONObject user = c.user();
		String token = c.param("token");
		if (token == null || token.isEmpty()) throw new Failure(40000, "token missing");
		try {
			JSONArray tokens = user.optJSONArray("push_tokens");
			JSONArray kept = new JSONArray();
			for (int i = 0; tokens != null && i < tokens.length(); i++) {
				if (!token.equals(tokens.getString(i))) kept.put(tokens.getString(i));
			}
			if (add) kept.put(token);
			user.put("push_tokens", kept);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return new JSONObject();
	}

	/* ========== VIP ========== */

	private static Object vipCode(Call c, Matcher m) throws Failure {
		JSONObject user = c.user();
		if (user.optBoolean("verified")) throw new Failure(30911, "already VIP");
		String phone = c.param("phone");
		if (!validPhone(phone)) throw new Failure(30915, "bad phone number");
		JSONObject holder = state().userByPhone(phone);
		if (holder != null && holder != user) throw new Failure(30912, "phone bound to another user");
		return issueCode(c, "vip");
	}

	private static Object bindVip(Call c, Matcher m) throws Failure {
		JSONObject user = c.user();
		String phone = c.param("phone");
		if (!validPhone(phone)) throw new Failure(30915, "bad phone number");
		checkCode(phone, c.param("code"), "vip");
		return makeVip(user, phone, c);
	}

	private static Object bindVipByPhoneToken(Call c, Matcher m) throws Failure {
		JSONObject user = c.user();
		String phone = state().phoneTokens.get(c.param("phone_token"));
		if (phone == null) throw new Failure(30916, "phone not proven");
		return makeVip(user, phone, c);
	}

	/** marks the user verified with the real name, birthday, gender and phone; answers the lottery token */
	private static Object makeVip(JSONObject user, String phone, Call c) throws Failure {
		if (user.optBoolean("verified")) throw new Failure(30911, "already VIP");
		JSONObject holder = state().userByPhone(phone);
		if (holder != null && holder != user) throw new Failure(30912, "phone bound to another user");
		String realname = c.param("realname");
		if (realname == null || realname.trim().isEmpty()) {
			try {
				throw new Failure(400, 40001, "real name missing", new JSONObject().put("username", new JSONArray().put("请填写真实姓名")));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		try {
			long now = StandInServer.now();
			user.put("verified", true);
			user.put("realname", realname);
			user.put("vip_phone", phone);
			user.put("vip_created", State.time(now));
			JSONObject profile = user.optJSONObject("profile");
			if (profile == null) user.put("profile", profile = new JSONObject());
			profile.put("phone", phone);
			if (c.param("birthday") != null) profile.put("birthday", c.param("birthday"));
			if (c.param("gender") != null) profile.put("gender", c.param("gender"));
			return new JSONObject().put("type", "vip").put("created", State.time(now))
					.put("expire", State.time(now + 365L * 24 * 3600 * 1000)).put("token", "L" + state().randomHex(12))
					.put("user_id", String.valueOf(user.getInt("id"))).put("message", "恭喜您成为VIP用户");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object vipProfile(Call c, Matcher m) throws Failure {
		JSONObject user = c.user();
		if (!user.optBoolean("verified")) throw new Failure(403, 30917, "not a VIP user", null);
		try {
			JSONObject profile = user.optJSONObject("profile");
			String birthday = profile == null ? "" : profile.optString("birthday", "");
			int age = 0;
			if (birthday.length() >= 4) {
				age = Integer.parseInt(State.day(StandInServer.now()).substring(0, 4)) - Integer.parseInt(birthday.substring(0, 4));
			}
			return new JSONObject().put("user_id", String.valueOf(user.getInt("id"))).put("realname", user.optString("realname", ""))
					.put("cell_phone_number", user.optString("vip_phone", "")).put("created", user.optString("vip_created", ""))
					.put("age", String.valueOf(age)).put("gender", profile == null ? "" : profile.optString("gender", ""))
					.put("birthday", birthday);
		} catch (JSONException | NumberFormatException e) {
			throw new IllegalStateException(e);
		}
	}

	/* ========== prize delivery address ========== */

	/** the address the user gave last, or 40400 when there is none yet */
	private static Object addressHint(Call c, Matcher m) throws Failure {
		JSONObject address = c.user().optJSONObject("address");
		if (address == null) throw new Failure(404, 40400, "no address yet", null);
		return address;
	}

	/** records the delivery address of a physical prize of the caller's (40400 for any other; every field required); it
	 * becomes the user's address hint */
	private static Object applyPhysicalPrize(Call c, Matcher m) throws Failure, JSONException {
		JSONObject user = c.user();
		Prizes.own(c, m.group(1), "physical");
		JSONObject address = new JSONObject();
		for (String key : new String[] {"name", "post_code", "email", "phone", "address"}) {
			String value = c.param(key);
			if (value == null || value.trim().isEmpty()) throw new Failure(40000, key + " missing");
			address.put(key, value);
		}
		JSONObject applied = user.optJSONObject("physical_prizes");
		if (applied == null) user.put("physical_prizes", applied = new JSONObject());
		if (applied.has(m.group(1))) throw new Failure(40900, "address already given for this prize");
		user.put("address", address);
		JSONObject prize = new JSONObject(address.toString()).put("user_prize_id", m.group(1))
				.put("apply_date", State.time(StandInServer.now())).put("deliver_date", "");
		applied.put(m.group(1), prize);
		return prize;
	}
}
