/*
 * Live TV activity endpoints of the stand-in server (see StandInServer): realtime activities with their polls,
 * group activities with their member quizzes and polls, votes and answers, scores and ranks. Seeded from
 * activities.json (stubs/data); start and end times are minutes from the server clock when the data is loaded.
 *
 * Rules: a vote needs a signed-in user (401), an activity that has started (30802) and not ended (30803), valid
 * option ids within max_option (40000), and no earlier vote by that user (30801). A quiz answer is right when the
 * chosen ids are exactly the correct ones; it scores the poll's points into the user's sum for the poll and for
 * every activity above it (the realtime or group activity), and ranks order the users of an activity by that sum.
 * A score prediction (type "score", inside a realtime activity) is a bet that a goal falls within forecast_interval
 * seconds of taking part (goals_sec: seconds from loading the data, on the server clock); its result is unknown
 * until that window has passed, then right (scoring its points once) or wrong. A user has one open round at a time
 * (30801), and takes part only while the activity runs (30802, 30803).
 *
 * A rank group (seed "rank_groups", e.g. last week's or last month's) names the activities it sums: its rank orders the
 * users by the sum of their scores over those activities, and /rank/me gives the user's own place and sum.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInServer.Call;
import standin.StandInServer.Failure;

public final class Activities {
	/** activities by id (realtime, group, poll, question), with start/end made absolute */
	private static Map<Integer, JSONObject> activities;
	/** activity id -> parent activity id */
	private static Map<Integer, Integer> parents;
	/** poll id -> user id -> participant record {"created","reward_money_amount","times","ext":{"your_answer":[…]}} */
	private static Map<Integer, Map<Integer, JSONObject>> participants;
	/** activity id -> user id -> [sum, times, reward] */
	private static Map<Integer, Map<Integer, int[]>> scores;
	/** score prediction id -> user id -> latest round [taken part at (server ms), judged 0/1] */
	private static Map<Integer, Map<Integer, long[]>> rounds;
	/** rank group id -> the activities it sums */
	private static Map<Integer, List<Integer>> groups;
	/** server clock when the seed was loaded */
	private static long loaded;

	private Activities() {}

	static void register() {
		load();
		StandInServer.route("GET", "/activities/(\\d+)/realtime", Activities::realtime);
		StandInServer.route("GET", "/activities/(\\d+)/realtime/polls", Activities::realtimePolls);
		StandInServer.route("GET", "/activities/(\\d+)/poll", Activities::poll);
		StandInServer.route("POST", "/activities/(\\d+)/votes", Activities::vote);
		StandInServer.route("GET", "/activities/(\\d+)/group", Activities::group);
		StandInServer.route("GET", "/activities/(\\d+)/rank", Activities::rank);
		StandInServer.route("GET", "/activities/(\\d+)/rank/me", Activities::selfRank);
		StandInServer.route("POST", "/activities/(\\d+)/participants", Activities::participate);
		StandInServer.route("GET", "/activities/(\\d+)/my_result", Activities::myResult);
		StandInServer.route("GET", "/rank_groups/(\\d+)/rank", Activities::groupRank);
		StandInServer.route("GET", "/rank_groups/(\\d+)/rank/me", Activities::groupSelfRank);
	}

	/** reads the seed data again; times count from the server clock now */
	static synchronized void load() {
		try (InputStream in = Activities.class.getResourceAsStream("/activities.json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
			JSONObject seed = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
			activities = new LinkedHashMap<Integer, JSONObject>();
			parents = new HashMap<Integer, Integer>();
			participants = new HashMap<Integer, Map<Integer, JSONObject>>();
			scores = new HashMap<Integer, Map<Integer, int[]>>();
			rounds = new HashMap<Integer, Map<Integer, long[]>>();
			long now = loaded = StandInServer.now();
			JSONArray list = seed.getJSONArray("activities");
			for (int i = 0; i < list.length(); i++) {
				JSONObject a = new JSONObject(list.getJSONObject(i).toString());
				a.put("start_time", State.time(now + a.getLong("start_min") * 60000L));
				a.put("end_time", State.time(now + a.getLong("end_min") * 60000L));
				activities.put(a.getInt("id"), a);
				JSONArray children = a.optJSONArray("children");
				for (int j = 0; children != null && j < children.length(); j++) parents.put(children.getInt(j), a.getInt("id"));
			}
			groups = new HashMap<Integer, List<Integer>>();
			JSONArray rankGroups = seed.getJSONArray("rank_groups");
			for (int i = 0; i < rankGroups.length(); i++) groups.put(rankGroups.getJSONObject(i).getInt("id"), children(rankGroups.getJSONObject(i), "activities"));
			JSONObject seeded = seed.getJSONObject("scores");
			for (Iterator it = seeded.keys(); it.hasNext();) {
				String activity = (String) it.next();
				JSONObject users = seeded.getJSONObject(activity);
				for (Iterator u = users.keys(); u.hasNext();) {
					String user = (String) u.next();
					add(Integer.parseInt(activity), Integer.parseInt(user), users.getInt(user));
				}
			}
		} catch (IOException | JSONException | NullPointerException e) {
			throw new IllegalStateException("activities.json", e);
		}
	}

	/* ========== endpoints ========== */

	private static Object realtime(Call c, Matcher m) throws Failure, JSONException {
		JSONObject a = activity(m, "realtime");
		Integer user = userId(c);
		JSONArray states = new JSONArray();
		for (int id : children(a)) {
			JSONObject child = activities.get(id);
			if ("score".equals(child.optString("type"))) {
				states.put(new JSONObject().put("type", "score").put("activity_id", String.valueOf(id)).put("score_activity",
						new JSONObject().put("activity_rt", activityRt(child)).put("forecast_interval", child.getInt("forecast_interval"))));
			} else {
				states.put(new JSONObject().put("type", "poll").put("activity_id", String.valueOf(a.getInt("id")))
						.put("poll", realtimePoll(child, user)));
			}
		}
		return new JSONObject().put("activity", bean(a)).put("states", states);
	}

	private static Object realtimePolls(Call c, Matcher m) throws Failure, JSONException {
		JSONObject a = activity(m, "realtime");
		Integer user = userId(c);
		JSONArray items = new JSONArray();
		for (int id : children(a)) items.put(realtimePoll(activities.get(id), user));
		return new JSONObject().put("items", items).put("has_more", false);
	}

	private static Object poll(Call c, Matcher m) throws Failure {
		return pollInfo(activity(m, null), userId(c), null);
	}

	private static Object vote(Call c, Matcher m) throws Failure, JSONException {
		JSONObject poll = activity(m, null);
		int user = c.user().optInt("id");
		if (!poll.has("options")) throw new Failure(40000, "not a poll");
		long now = StandInServer.now();
		if (now < time(poll, "start_min")) throw new Failure(30802, "not started");
		if (now > time(poll, "end_min")) throw new Failure(30803, "ended");
		Map<Integer, JSONObject> voters = participants.computeIfAbsent(poll.getInt("id"), k -> new HashMap<Integer, JSONObject>());
		if (voters.containsKey(user)) throw new Failure(30801, "already voted");
		String ids = c.param("option_ids");
		if (ids == null || ids.trim().isEmpty()) throw new Failure(40000, "option_ids missing");
		Set<String> chosen = new HashSet<String>(Arrays.asList(ids.trim().split("\\s*,\\s*")));
		JSONArray options = poll.getJSONArray("options");
		Set<String> valid = new HashSet<String>(), correct = new HashSet<String>();
		for (int i = 0; i < options.length(); i++) {
			valid.add(options.getJSONObject(i).getString("id"));
			if (options.getJSONObject(i).optBoolean("is_correct")) correct.add(options.getJSONObject(i).getString("id"));
		}
		if (!valid.containsAll(chosen) || chosen.size() > poll.optInt("max_option", 1))
			throw new Failure(40000, "bad option_ids");
		for (int i = 0; i < options.length(); i++) {
			JSONObject option = options.getJSONObject(i);
			if (chosen.contains(option.getString("id"))) option.put("poll_count", option.optInt("poll_count") + 1);
		}
		poll.put("participant_count", poll.optInt("participant_count") + 1);
		poll.put("participate_user_count", poll.optInt("participate_user_count") + 1);
		int points = 0;
		String summary;
		if (correct.isEmpty()) summary = "投票成功，感谢参与";
		else if (correct.equals(chosen)) {
			points = poll.optInt("points", 10);
			summary = "回答正确，获得" + points + "积分";
		} else summary = "很遗憾，回答错误";
		JSONArray answer = new JSONArray();
		for (int i = 0; i < options.length(); i++) {
			String id = options.getJSONObject(i).getString("id");
			if (chosen.contains(id)) answer.put(id);
		}
		voters.put(user, new JSONObject().put("created", State.time(now)).put("reward_money_amount", String.valueOf(points))
				.put("times", "1").put("ext", new JSONObject().put("your_answer", answer)));
		for (Integer id = poll.getInt("id"); id != null; id = parents.get(id)) add(id, user, points);
		if (points > 0) Shop.awardPoints(user, points, poll.optString("title"));
		return pollInfo(poll, user, summary);
	}

	private static Object participate(Call c, Matcher m) throws Failure, JSONException {
		JSONObject a = activity(m, "score");
		int user = c.user().optInt("id");
		long now = StandInServer.now();
		if (now < time(a, "start_min")) throw new Failure(30802, "not started");
		if (now > time(a, "end_min")) throw new Failure(30803, "ended");
		Map<Integer, long[]> users = rounds.computeIfAbsent(a.getInt("id"), k -> new HashMap<Integer, long[]>());
		long[] round = users.get(user);
		if (round != null && now <= round[0] + a.getInt("forecast_interval") * 1000L) throw new Failure(30801, "already taking part");
		users.put(user, new long[] { now, 0 });
		a.put("participant_count", a.optInt("participant_count") + 1);
		return new JSONObject().put("title", a.getString("title"));
	}

	private static Object myResult(Call c, Matcher m) throws Failure, JSONException {
		JSONObject a = activity(m, "score");
		int user = c.user().optInt("id");
		Map<Integer, long[]> users = rounds.get(a.getInt("id"));
		long[] round = users == null ? null : users.get(user);
		long windowEnd = round == null ? 0 : round[0] + a.getInt("forecast_interval") * 1000L;
		JSONObject result = new JSONObject().put("title", a.getString("title"));
		if (round == null || StandInServer.now() <= windowEnd) return result.put("url", "unknown").put("image_url", "0");
		boolean goal = false;
		JSONArray goals = a.optJSONArray("goals_sec");
		for (int i = 0; goals != null && i < goals.length(); i++) {
			long at = loaded + goals.getLong(i) * 1000L;
			goal |= at >= round[0] && at <= windowEnd;
		}
		if (!goal) return result.put("url", "wrong").put("image_url", "0");
		int points = a.optInt("points", 10);
		if (round[1] == 0) {
			round[1] = 1;
			for (Integer id = a.getInt("id"); id != null; id = parents.get(id)) add(id, user, points);
			Shop.awardPoints(user, points, a.optString("title"));
		}
		return result.put("url", "right").put("image_url", String.valueOf(points));
	}

	private static Object group(Call c, Matcher m) throws Failure, JSONException {
		JSONObject a = activity(m, "group");
		JSONArray members = new JSONArray();
		for (int id : children(a)) members.put(bean(activities.get(id)));
		return new JSONObject().put("activity", bean(a)).put("members", members).put("link", a.optString("ext_html"));
	}

	private static Object rank(Call c, Matcher m) throws Failure {
		return rankPage(c, scoresOf(activity(m, null).optInt("id")));
	}

	private static Object selfRank(Call c, Matcher m) throws Failure {
		return selfRank(c, scoresOf(activity(m, null).optInt("id")));
	}

	private static Object groupRank(Call c, Matcher m) throws Failure {
		return rankPage(c, groupScores(m));
	}

	private static Object groupSelfRank(Call c, Matcher m) throws Failure {
		return selfRank(c, groupScores(m));
	}

	/** a page of the users by sum (offset, count), with the signed-in user's sum */
	private static Object rankPage(Call c, Map<Integer, int[]> sums) {
		Integer user = userId(c);
		int offset = intParam(c, "offset", 0), count = intParam(c, "count", 10);
		try {
			List<Map.Entry<Integer, int[]>> ranked = ranked(sums);
			JSONArray items = new JSONArray();
			for (int i = offset; i < ranked.size() && i < offset + count; i++) {
				Map.Entry<Integer, int[]> e = ranked.get(i);
				items.put(new JSONObject().put("user", StandInServer.state().publicUser(StandInServer.state().users.get(e.getKey())))
						.put("sum", e.getValue()[0]).put("times", e.getValue()[1]).put("reward_money_amount", e.getValue()[0]));
			}
			int[] mine = user == null ? null : sums.get(user);
			return new JSONObject().put("items", items).put("has_more", offset + count < ranked.size())
					.put("my_score", String.valueOf(mine == null ? 0 : mine[0]));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** the signed-in user's place (ties share it) and sum; 0 and 0 for a user without a score */
	private static Object selfRank(Call c, Map<Integer, int[]> sums) throws Failure {
		int user = c.user().optInt("id");
		try {
			List<Map.Entry<Integer, int[]>> ranked = ranked(sums);
			for (int i = 0; i < ranked.size(); i++) {
				if (ranked.get(i).getKey() == user) {
					int rank = 1;
					while (rank - 1 < i && ranked.get(rank - 1).getValue()[0] > ranked.get(i).getValue()[0]) rank++;
					return new JSONObject().put("rank", rank).put("sum", ranked.get(i).getValue()[0]);
				}
			}
			return new JSONObject().put("rank", 0).put("sum", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/* ========== state ========== */

	private static JSONObject activity(Matcher m, String type) throws Failure {
		JSONObject a = activities.get(Integer.parseInt(m.group(1)));
		if (a == null || (type != null && !type.equals(a.optString("type")))) throw new Failure(404, 40400, "no such activity", null);
		return a;
	}

	private static Integer userId(Call c) {
		JSONObject user = StandInServer.state().userByToken(c.token);
		return user == null ? null : user.optInt("id");
	}

	private static int intParam(Call c, String name, int def) {
		try {
			return Integer.parseInt(c.param(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static List<Integer> children(JSONObject a) throws JSONException {
		return children(a, "children");
	}

	private static List<Integer> children(JSONObject a, String key) throws JSONException {
		List<Integer> ids = new ArrayList<Integer>();
		JSONArray children = a.optJSONArray(key);
		for (int i = 0; children != null && i < children.length(); i++) ids.add(children.getInt(i));
		return ids;
	}

	private static long time(JSONObject a, String key) throws JSONException {
		return parse(a.getString(key.equals("start_min") ? "start_time" : "end_time"));
	}

	private static long parse(String time) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (java.text.ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<Integer, int[]> scoresOf(int activity) {
		return scores.computeIfAbsent(activity, k -> new HashMap<Integer, int[]>());
	}

	private static void add(int activity, int user, int points) {
		int[] s = scoresOf(activity).computeIfAbsent(user, k -> new int[3]);
		s[0] += points;
		s[1]++;
	}

	/** user id -> [sum, times] over the activities of the rank group */
	private static Map<Integer, int[]> groupScores(Matcher m) throws Failure {
		List<Integer> members = groups.get(Integer.parseInt(m.group(1)));
		if (members == null) throw new Failure(404, 40400, "no such rank group", null);
		Map<Integer, int[]> sums = new HashMap<Integer, int[]>();
		for (int activity : members) {
			for (Map.Entry<Integer, int[]> e : scoresOf(activity).entrySet()) {
				int[] s = sums.computeIfAbsent(e.getKey(), k -> new int[3]);
				s[0] += e.getValue()[0];
				s[1] += e.getValue()[1];
			}
		}
		return sums;
	}

	/** users by sum, highest first (user id breaks ties) */
	private static List<Map.Entry<Integer, int[]>> ranked(Map<Integer, int[]> sums) {
		List<Map.Entry<Integer, int[]>> list = new ArrayList<Map.Entry<Integer, int[]>>(sums.entrySet());
		list.sort((a, b) -> a.getValue()[0] != b.getValue()[0] ? b.getValue()[0] - a.getValue()[0] : a.getKey() - b.getKey());
		return list;
	}

	/** the activity as a recommendation's data (Social's home feed) */
	static synchronized JSONObject feedBean(int id) throws JSONException {
		return bean(activities.get(id));
	}

	/* ========== JSON as the app reads it ========== */

	private static final String[] BEAN_KEYS = { "id", "title", "subtitle", "type", "start_time", "end_time", "ended_status_text",
			"logo_url", "poster_url", "background_image_url", "reward_image_url", "ext_html", "topic_name_text", "participant_count",
			"participate_user_count", "rank_enabled", "order_level" };

	private static JSONObject bean(JSONObject a) throws JSONException {
		JSONObject json = new JSONObject();
		for (String key : BEAN_KEYS) if (a.has(key)) json.put(key, a.get(key));
		if (!json.has("participant_count")) json.put("participant_count", 0);
		json.put("participate_user_count", Math.max(a.optInt("participate_user_count"), scoresOf(a.optInt("id")).size()));
		return json;
	}

	/** the options as a user sees them: the right answers show once the poll has ended or the user has answered */
	private static JSONArray options(JSONObject poll, boolean reveal) throws JSONException {
		JSONArray out = new JSONArray(), options = poll.getJSONArray("options");
		for (int i = 0; i < options.length(); i++) {
			JSONObject o = options.getJSONObject(i);
			JSONObject json = new JSONObject().put("id", o.getString("id")).put("text", o.optString("text"))
					.put("enabled", true).put("poll_count", o.optInt("poll_count"));
			if (o.has("image_url")) json.put("image_url", o.getString("image_url"));
			if (reveal) json.put("is_correct", o.optBoolean("is_correct"));
			out.put(json);
		}
		return out;
	}

	private static JSONObject participant(JSONObject poll, Integer user) throws JSONException {
		Map<Integer, JSONObject> voters = participants.get(poll.getInt("id"));
		return user == null || voters == null ? null : voters.get(user);
	}

	private static void pollKeys(JSONObject json, JSONObject poll, Integer user) throws JSONException {
		JSONObject participant = participant(poll, user);
		boolean reveal = participant != null || StandInServer.now() > time(poll, "end_min");
		json.put("max_option", poll.optInt("max_option", 1)).put("min_option", poll.optInt("min_option", 1))
				.put("option_style", poll.optString("option_style", "text")).put("poll_options", options(poll, reveal));
		if (participant != null) json.put("participant", participant);
	}

	private static JSONObject activityRt(JSONObject poll) throws JSONException {
		JSONObject rt = new JSONObject();
		for (String key : new String[] { "id", "title", "type", "start_time", "end_time" }) rt.put(key, String.valueOf(poll.get(key)));
		rt.put("ended_status_text", poll.optString("ended_status_text", "已结束"));
		rt.put("participant_count", String.valueOf(poll.optInt("participant_count")));
		rt.put("participate_user_count", String.valueOf(poll.optInt("participate_user_count")));
		return rt;
	}

	/** a row of the realtime list; a score prediction comes as a row of kind "score" without options */
	private static JSONObject realtimePoll(JSONObject poll, Integer user) throws JSONException {
		JSONObject json = new JSONObject().put("activity_rt", activityRt(poll)).put("kind", poll.optString("type"))
				.put("content_type", poll.optString("option_style", "text"));
		json.put("activity_id", String.valueOf(poll.getInt("id")));
		if (poll.has("options")) pollKeys(json, poll, user);
		else json.put("max_option", 1).put("min_option", 1).put("option_style", "text").put("poll_options", new JSONArray());
		return json;
	}

	private static JSONObject pollInfo(JSONObject poll, Integer user, String summary) throws Failure {
		try {
			if (!poll.has("options")) throw new Failure(404, 40400, "not a poll", null);
			JSONObject json = new JSONObject().put("activity", bean(poll));
			pollKeys(json, poll, user);
			if (poll.has("result_image_url")) json.put("result_image_url", poll.getString("result_image_url"));
			if (summary != null) json.put("summary", summary);
			return json;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
