/*
 * Part of the stand-in for the app's server (see StandInServer): the TV guide and what hangs off a programme.
 * Channels, programmes, the daily schedule (EPG by channel and day, the programme on air by the server clock),
 * bulletins, programme feeds with likes per user, variety zones, the contest hub's dynamic objects, contests with
 * their contestants and votes (one per user and contest), and sign-up forms whose fields are stored per user.
 * Seeded from standin-tv.json (stubs/data); the state goes back to the seed with StandInServer.reset().
 */
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInServer.Call;
import standin.StandInServer.Failure;

final class TvGuide {
	static final int ALREADY_VOTED = 40901;
	static final int NOT_FOUND = 404;
	private static final long DAY = 24 * 60 * 60 * 1000L;

	/** the State this data belongs to: a reset() makes a new State, and the data is reloaded from the seed */
	private static State owner;
	private static JSONObject seed;
	/** feed id -> ids of the users who like it */
	private static final Map<Integer, Set<Integer>> likes = new HashMap<Integer, Set<Integer>>();
	/** contestant id -> votes */
	private static final Map<Integer, Integer> votes = new HashMap<Integer, Integer>();
	/** "contest/user" keys of the votes cast */
	private static final Set<String> voted = new HashSet<String>();
	/** "apply/user" -> field_key -> value */
	private static final Map<String, Map<String, String>> entries = new HashMap<String, Map<String, String>>();

	private TvGuide() {}

	static void register() {
		StandInServer.route("GET", "/channels", (c, m) -> items(channels(true)));
		StandInServer.route("GET", "/epgs/current", TvGuide::currentEpgs);
		StandInServer.route("GET", "/channels/(\\d+)/epgs", TvGuide::channelEpgs);
		StandInServer.route("GET", "/programs/(\\d+)/epgs", TvGuide::programEpgs);
		StandInServer.route("GET", "/bulletins", (c, m) -> items(data().getJSONArray("bulletins")));
		StandInServer.route("GET", "/programs/(\\d+)/feeds", TvGuide::feeds);
		StandInServer.route("POST", "/feeds/(\\d+)/(like|unlike)", TvGuide::like);
		StandInServer.route("GET", "/dynamic_objects/(" + dynamicObjectIds() + ")", (c, m) -> find(data().getJSONArray("dynamic_objects"), m.group(1)));
		StandInServer.route("GET", "/contests/(\\d+)/contestants", TvGuide::contestants);
		StandInServer.route("POST", "/contestants/(\\d+)/votes", TvGuide::vote);
		StandInServer.route("GET", "/applies/([^/]+)", (c, m) -> find(data().getJSONArray("applies"), m.group(1)));
		StandInServer.route("GET", "/dynamic_forms/([^/]+)/fields", TvGuide::formFields);
		StandInServer.route("POST", "/applies/([^/]+)/form", TvGuide::submitForm);
		StandInServer.route("GET", "/programs/starting", TvGuide::starting);
	}

	/** the seed, reloaded with its counts cleared whenever the server's state was reset */
	private static JSONObject data() {
		State state = StandInServer.state();
		if (owner != state) {
			owner = state;
			try (java.io.InputStream in = TvGuide.class.getResourceAsStream("/standin-tv.json")) {
				if (in == null) throw new IllegalStateException("standin-tv.json is not on the class path");
				seed = new JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
			} catch (java.io.IOException | JSONException e) {
				throw new IllegalStateException("standin-tv.json", e);
			}
			likes.clear();
			votes.clear();
			voted.clear();
			entries.clear();
		}
		return seed;
	}

	/** the dynamic object ids of the seed as one alternation, so that other ids stay free for other parts */
	private static String dynamicObjectIds() {
		JSONArray list = data().optJSONArray("dynamic_objects");
		StringBuilder ids = new StringBuilder();
		for (int i = 0; list != null && i < list.length(); i++) {
			if (ids.length() > 0) ids.append('|');
			ids.append(java.util.regex.Pattern.quote(list.optJSONObject(i).optString("id")));
		}
		return ids.toString();
	}

	/** a list of the seed (variety_zones, dynamic_objects, applies: Social's home feed) */
	static JSONArray seeded(String name) {
		return data().optJSONArray(name);
	}

	private static JSONObject items(JSONArray items) throws JSONException {
		return new JSONObject().put("items", items).put("has_more", false);
	}

	private static JSONObject find(JSONArray list, String id) throws Failure {
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (id.equals(item.optString("id"))) return item;
		}
		throw new Failure(404, NOT_FOUND, "not found: " + id, null);
	}

	/* ========== channels and the schedule ========== */

	/** the channels in seed order; btvOnly keeps the ones of the "btv" group (the grid's twelve) */
	private static JSONArray channels(boolean btvOnly) throws JSONException {
		JSONArray all = data().getJSONArray("channels");
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (btvOnly && !"btv".equals(c.optString("group"))) continue;
			list.put(channelJson(c));
		}
		return list;
	}

	private static JSONObject channelJson(JSONObject c) throws JSONException {
		return new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name")).put("logo", c.getString("logo"))
				.put("can_capture", c.getBoolean("can_capture")).put("capture_url", c.getString("capture_url"))
				.put("capture_method", c.getString("capture_method"));
	}

	private static JSONObject channel(int id) throws JSONException, Failure {
		JSONArray all = data().getJSONArray("channels");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("id") == id) return all.getJSONObject(i);
		}
		throw new Failure(404, NOT_FOUND, "no channel " + id, null);
	}

	private static JSONObject program(int id) throws JSONException {
		JSONArray all = data().getJSONArray("programs");
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if (p.getInt("id") == id) return new JSONObject(p.toString());
		}
		throw new JSONException("no program " + id);
	}

	/** local midnight of the day that holds the moment */
	private static long dayStart(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/** the channel's programmes on the day starting at midnight: the seed's slots, each running until the next */
	private static JSONArray day(JSONObject channel, long midnight) throws JSONException {
		JSONArray slots = data().getJSONArray("slots");
		JSONArray programs = channel.getJSONArray("programs");
		JSONArray list = new JSONArray();
		for (int i = 0; i < slots.length(); i++) {
			long start = midnight + minutes(slots.getString(i));
			long end = i + 1 < slots.length() ? midnight + minutes(slots.getString(i + 1)) : dayStart(midnight + DAY + DAY / 2);
			JSONObject program = program(programs.getInt(i % programs.length()));
			JSONObject epg = new JSONObject();
			epg.put("id", (int) (midnight / DAY) * 10000 + channel.getInt("id") * 100 + i);
			epg.put("stime", State.time(start));
			epg.put("etime", State.time(end));
			epg.put("name", program.getString("name"));
			epg.put("channel", channelJson(channel));
			epg.put("program", program);
			list.put(epg);
		}
		return list;
	}

	private static long minutes(String hhmm) {
		String[] parts = hhmm.split(":");
		return (Integer.parseInt(parts[0]) * 60L + Integer.parseInt(parts[1])) * 60000L;
	}

	/** the channel's programme on air by the server clock */
	private static JSONObject onAir(JSONObject channel) throws JSONException {
		long now = StandInServer.now();
		JSONArray today = day(channel, dayStart(now));
		for (int i = today.length() - 1; i >= 0; i--) {
			if (time(today.getJSONObject(i).getString("stime")) <= now) return today.getJSONObject(i);
		}
		return today.getJSONObject(0);
	}

	private static long time(String text) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	/** what is on now on each channel (group=btv: the grid's channels, in the order of /channels) */
	private static Object currentEpgs(Call call, Matcher path) throws JSONException {
		boolean btv = "btv".equals(call.param("group"));
		JSONArray all = data().getJSONArray("channels");
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (!btv || "btv".equals(c.optString("group"))) list.put(onAir(c));
		}
		return items(list);
	}

	/** the channel's programmes from the start day up to (not including) the end day, "yyyy/MM/dd", paged */
	private static Object channelEpgs(Call call, Matcher path) throws JSONException, Failure {
		JSONObject channel = channel(Integer.parseInt(path.group(1)));
		long from, to;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			from = format.parse(call.param("start")).getTime();
			to = format.parse(call.param("end")).getTime();
		} catch (ParseException | NullPointerException e) {
			throw new Failure(400, 400, "start and end are yyyy/MM/dd", null);
		}
		JSONArray all = new JSONArray();
		for (long d = from; d < to; d = dayStart(d + DAY + DAY / 2)) {
			JSONArray day = day(channel, d);
			for (int i = 0; i < day.length(); i++) all.put(day.get(i));
		}
		return page(all, call);
	}

	private static JSONObject page(JSONArray all, Call call) throws JSONException {
		int offset = call.param("offset") == null ? 0 : Integer.parseInt(call.param("offset"));
		int count = call.param("count") == null ? 20 : Integer.parseInt(call.param("count"));
		JSONArray items = new JSONArray();
		for (int i = offset; i < all.length() && i < offset + count; i++) items.put(all.get(i));
		return new JSONObject().put("items", items).put("has_more", offset + count < all.length());
	}

	/** the programme's airings from yesterday to tomorrow on every channel, in time order */
	private static Object programEpgs(Call call, Matcher path) throws JSONException {
		int programId = Integer.parseInt(path.group(1));
		long today = dayStart(StandInServer.now());
		JSONArray all = data().getJSONArray("channels");
		java.util.List<JSONObject> found = new java.util.ArrayList<JSONObject>();
		for (long d = dayStart(today - DAY / 2); d <= today + DAY; d = dayStart(d + DAY + DAY / 2)) {
			for (int i = 0; i < all.length(); i++) {
				JSONArray day = day(all.getJSONObject(i), d);
				for (int j = 0; j < day.length(); j++) {
					if (day.getJSONObject(j).getJSONObject("program").getInt("id") == programId) found.add(day.getJSONObject(j));
				}
			}
		}
		found.sort((a, b) -> a.optString("stime").compareTo(b.optString("stime")));
		return items(new JSONArray(found));
	}

	/* ========== feeds ========== */

	private static Integer userId(Call call) {
		JSONObject user = StandInServer.state().userByToken(call.token);
		return user == null ? null : user.optInt("id");
	}

	private static Set<Integer> likesOf(JSONObject feed) throws JSONException {
		Set<Integer> set = likes.get(feed.getInt("id"));
		if (set == null) {
			set = new HashSet<Integer>();
			JSONArray seeded = feed.optJSONArray("liked_by");
			for (int i = 0; seeded != null && i < seeded.length(); i++) set.add(seeded.getInt(i));
			likes.put(feed.getInt("id"), set);
		}
		return set;
	}

	/** the programme's feeds, newest first, each with its like count and whether the caller likes it */
	private static Object feeds(Call call, Matcher path) throws JSONException {
		int programId = Integer.parseInt(path.group(1));
		JSONArray seeded = data().getJSONArray("feeds");
		Integer me = userId(call);
		JSONArray all = new JSONArray();
		for (int i = 0; i < seeded.length(); i++) {
			JSONObject f = seeded.getJSONObject(i);
			if (f.getInt("program_id") != programId) continue;
			JSONObject feed = new JSONObject(f.toString());
			feed.remove("liked_by");
			feed.remove("program_id");
			Set<Integer> set = likesOf(f);
			feed.put("like_count", set.size());
			feed.put("liked", me != null && set.contains(me));
			feed.put("program", program(programId));
			all.put(feed);
		}
		return page(all, call);
	}

	private static Object like(Call call, Matcher path) throws JSONException, Failure {
		int me = call.user().getInt("id");
		JSONObject feed = find(data().getJSONArray("feeds"), path.group(1));
		Set<Integer> set = likesOf(feed);
		if ("like".equals(path.group(2))) set.add(me);
		else set.remove(me);
		return new JSONObject().put("message", "like".equals(path.group(2)) ? "已赞" : "已取消").put("like_count", set.size());
	}

	/* ========== contests ========== */

	private static Object contestants(Call call, Matcher path) throws JSONException, Failure {
		JSONObject contest = find(data().getJSONArray("contests"), path.group(1));
		JSONArray seeded = contest.getJSONArray("contestants");
		JSONArray list = new JSONArray();
		for (int i = 0; i < seeded.length(); i++) {
			JSONObject c = new JSONObject(seeded.getJSONObject(i).toString());
			Integer counted = votes.get(c.getInt("id"));
			if (counted != null) c.put("votes", counted);
			list.put(c);
		}
		return items(list);
	}

	/** one vote per user and contest; the contestant's count goes up by one */
	private static Object vote(Call call, Matcher path) throws JSONException, Failure {
		int me = call.user().getInt("id");
		int id = Integer.parseInt(path.group(1));
		JSONArray contests = data().getJSONArray("contests");
		for (int i = 0; i < contests.length(); i++) {
			JSONArray list = contests.getJSONObject(i).getJSONArray("contestants");
			for (int j = 0; j < list.length(); j++) {
				if (list.getJSONObject(j).getInt("id") != id) continue;
				String key = contests.getJSONObject(i).getString("id") + "/" + me;
				if (!voted.add(key)) throw new Failure(ALREADY_VOTED, "already voted in this contest");
				Integer counted = votes.get(id);
				votes.put(id, (counted == null ? list.getJSONObject(j).getInt("votes") : counted) + 1);
				return new JSONObject().put("votes", votes.get(id));
			}
		}
		throw new Failure(404, NOT_FOUND, "no contestant " + id, null);
	}

	/* ========== sign-up forms ========== */

	/** the form's fields with the caller's saved values (empty when none) */
	private static JSONObject fields(JSONObject form, Map<String, String> saved) throws JSONException {
		JSONArray fields = form.getJSONArray("fields");
		JSONArray items = new JSONArray();
		for (int i = 0; i < fields.length(); i++) {
			JSONObject field = fields.getJSONObject(i);
			String value = saved == null ? null : saved.get(field.getString("field_key"));
			JSONObject item = new JSONObject().put("field", field);
			items.put(value == null ? item : item.put("value", value));
		}
		return new JSONObject().put("items", items).put("has_more", false);
	}

	private static Object formFields(Call call, Matcher path) throws JSONException, Failure {
		JSONObject form = find(data().getJSONArray("forms"), path.group(1));
		Integer me = userId(call);
		Map<String, String> saved = null;
		JSONArray applies = data().getJSONArray("applies");
		for (int i = 0; me != null && i < applies.length(); i++) {
			if (form.getString("id").equals(applies.getJSONObject(i).getString("dynamic_form_id"))) {
				saved = entries.get(applies.getJSONObject(i).getString("id") + "/" + me);
			}
		}
		return fields(form, saved);
	}

	/** stores the caller's entry: every field of the form by its key (a photo part as a stored image) */
	private static Object submitForm(Call call, Matcher path) throws JSONException, Failure {
		int me = call.user().getInt("id");
		JSONObject apply = find(data().getJSONArray("applies"), path.group(1));
		JSONObject form = find(data().getJSONArray("forms"), apply.getString("dynamic_form_id"));
		String key = apply.getString("id") + "/" + me;
		Map<String, String> saved = new HashMap<String, String>();
		JSONArray fields = form.getJSONArray("fields");
		for (int i = 0; i < fields.length(); i++) {
			String name = fields.getJSONObject(i).getString("field_key");
			byte[] part = call.parts.get(name);
			if (part != null) {
				String stored = "apply-" + apply.getString("id") + "-" + me + ".png";
				StandInServer.state().images.put("/images/" + stored, part);
				saved.put(name, StandInServer.imageUrl(stored));
			} else if (call.param(name) != null) {
				saved.put(name, call.param(name));
			}
		}
		for (int i = 0; i < fields.length(); i++) {
			JSONObject field = fields.getJSONObject(i);
			if (field.optBoolean("required") && (saved.get(field.getString("field_key")) == null || saved.get(field.getString("field_key")).isEmpty())) {
				throw new Failure(400, "missing " + field.getString("name"));
			}
		}
		entries.put(key, saved);
		return fields(form, saved).put("message", "报名成功");
	}

	/** programmes starting within the next hour by the server clock, one notice each (the main screen toasts them) */
	private static Object starting(Call call, Matcher path) throws JSONException {
		long now = StandInServer.now();
		JSONArray all = data().getJSONArray("channels");
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			JSONArray epgs = day(c, dayStart(now));
			JSONArray tomorrow = day(c, dayStart(now + DAY));
			for (int j = 0; j < epgs.length() + tomorrow.length(); j++) {
				JSONObject epg = j < epgs.length() ? epgs.getJSONObject(j) : tomorrow.getJSONObject(j - epgs.length());
				long start = time(epg.getString("stime"));
				if (start > now && start <= now + DAY / 24) {
					list.put(new JSONObject().put("title", epg.getString("name"))
							.put("content", epg.getString("stime").substring(11, 16) + " 开始 ")
							.put("source", new JSONObject().put("id", String.valueOf(c.getInt("id")))
									.put("name", c.getString("name")).put("order_value", String.valueOf(i))));
				}
			}
		}
		return items(list);
	}
}
