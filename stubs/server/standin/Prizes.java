/*
 * Lottery, prize and happy-bean game endpoints of the stand-in server (see StandInServer), seeded from prizes.json:
 * the treasure-hunt ("pg"), VIP ("feitengzy") and scratch-card ("guaguale") lotteries; rounds opened against each
 * user's chances (30601 when none is left); a round closed once by its user draws from its lottery's prize pool with a
 * Random seeded from the file (prizes only for verified users; a "pg" round only when the game score reaches the lottery's difficulty, given
 * on a scale of 70 for 36 tiles); prizes recorded per user and in the lottery's winners; jcode/jquan details; the
 * physical prize's delivery address as Accounts stored it under the user; special time ranges by the days asked for;
 * the happy-bean shake game (beans drawn while the game runs by the server clock, as many shakes as the seed gives
 * each user, 30601 after that); the discussion pages (dynamic objects pg, ft, ld).
 * Rounds of lotteries opened elsewhere (Social's invitation lottery) are made by round(userId, lottery).
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInServer.Call;
import standin.StandInServer.Failure;

public final class Prizes {
	private static JSONObject seed;
	private static Random random;
	private static int nextUserPrize, nextRound;
	/** round id -> {lottery, user_id, token, closed} */
	private static final Map<String, JSONObject> rounds = new HashMap<String, JSONObject>();
	/** every user prize, oldest first: {id, user_id, lottery, prize (pool entry), created} */
	private static final List<JSONObject> userPrizes = new ArrayList<JSONObject>();
	/** "lottery/user" -> draws left */
	private static final Map<String, Integer> chances = new HashMap<String, Integer>();
	/** happy beans (balances are the shop's): user -> shakes left, and the records of every shake, oldest first */
	private static final Map<Integer, Integer> shakes = new HashMap<Integer, Integer>();
	private static final List<JSONObject> beanRecords = new ArrayList<JSONObject>();

	private Prizes() {}

	/** registered before Social: the lotteries of prizes.json open here, any other one there */
	static void register() {
		load();
		StandInServer.route("POST", "/lotteries/(" + ids("lotteries") + ")/rounds", Prizes::open);
		StandInServer.route("POST", "/lottery_rounds/([^/]+)/close", Prizes::close);
		StandInServer.route("GET", "/lotteries/([^/]+)/winner_count", Prizes::winnerCount);
		StandInServer.route("GET", "/lotteries/([^/]+)/winners", (c, m) -> page(c, winners(m.group(1), null)));
		StandInServer.route("GET", "/lotteries/([^/]+)/special_time_ranges", Prizes::specialTimeRanges);
		StandInServer.route("GET", "/me/prizes", (c, m) -> page(c, winners(null, c.user().getInt("id"))));
		StandInServer.route("GET", "/me/prizes/([^/]+)/jcode", (c, m) -> jcode(own(c, m.group(1), "jcode")));
		StandInServer.route("GET", "/me/prizes/([^/]+)/jquan", (c, m) -> jquan(own(c, m.group(1), "jquan")));
		StandInServer.route("GET", "/me/prizes/([^/]+)/physical", Prizes::physical);
		StandInServer.route("POST", "/happy_bean/lottery", Prizes::happyBeanLottery);
		StandInServer.route("GET", "/happy_bean/records", (c, m) -> page(c, beanRecords()));
		StandInServer.route("GET", "/dynamic_objects/(" + ids("dynamic_objects") + ")", Prizes::dynamicObject);
		StandInServer.route("GET", "/happy_bean/bulletins", (c, m) -> new JSONObject().put("items", seed.getJSONObject("happy_bean").getJSONArray("bulletins")));
	}

	/** back to the seed: rounds, prizes, chances, beans and the draws' Random */
	static synchronized void load() {
		try (InputStream in = Prizes.class.getResourceAsStream("/prizes.json")) {
			if (in == null) throw new IllegalStateException("prizes.json is not on the class path");
			seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			random = new Random(seed.getLong("seed"));
			nextUserPrize = seed.getInt("next_user_prize_id");
			nextRound = 1;
			rounds.clear();
			chances.clear();
			userPrizes.clear();
			JSONArray given = seed.getJSONArray("user_prizes");
			for (int i = 0; i < given.length(); i++) {
				JSONObject p = given.getJSONObject(i);
				JSONObject entry = poolEntry(p.getString("prize"));
				userPrizes.add(new JSONObject().put("id", p.getInt("id")).put("user_id", p.getInt("user_id"))
						.put("lottery", entry.getString("lottery")).put("prize", entry).put("created", p.getString("created")));
			}
			shakes.clear();
			beanRecords.clear();
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("prizes.json", e);
		}
	}

	/** the ids of a seed list as a regular expression's alternatives */
	private static String ids(String name) {
		StringBuilder ids = new StringBuilder();
		JSONArray list = seed.optJSONArray(name);
		for (int i = 0; list != null && i < list.length(); i++) {
			if (ids.length() > 0) ids.append('|');
			ids.append(java.util.regex.Pattern.quote(list.optJSONObject(i).optString("id")));
		}
		return ids.toString();
	}

	/** the seeded lotteries, for the home feed */
	static JSONArray lotteries() throws JSONException {
		return seed.getJSONArray("lotteries");
	}

	private static JSONObject lottery(String id) throws JSONException {
		JSONArray list = seed.getJSONArray("lotteries");
		for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getString("id").equals(id)) return list.getJSONObject(i);
		return null;
	}

	private static JSONObject poolEntry(String prizeId) throws JSONException {
		JSONArray pool = seed.getJSONArray("prizes");
		for (int i = 0; i < pool.length(); i++) {
			if (pool.getJSONObject(i).getJSONObject("prize").getString("id").equals(prizeId)) return pool.getJSONObject(i);
		}
		throw new JSONException("no prize " + prizeId);
	}

	/* ========== rounds and draws ========== */

	/** one of the user's chances is spent on a new round; 30601 when none is left */
	private static Object open(Call c, Matcher m) throws Failure, JSONException {
		JSONObject user = c.user();
		String lotteryId = m.group(1);
		String key = lotteryId + "/" + user.getInt("id");
		synchronized (Prizes.class) {
			Integer left = chances.get(key);
			if (left == null) left = seed.getJSONObject("chances").optJSONObject(lotteryId) == null ? 0
					: seed.getJSONObject("chances").getJSONObject(lotteryId).optInt(String.valueOf(user.getInt("id")));
			if (left <= 0) throw new Failure(403, 30601, "no draw chance left", null);
			chances.put(key, left - 1);
		}
		return round(user.getInt("id"), lottery(lotteryId));
	}

	/** a new round of the lottery (the lottery's difficulty as its score, a token of its own), remembered so that its
	 * user can close it once */
	static synchronized JSONObject round(int userId, JSONObject lottery) throws JSONException {
		long now = StandInServer.now();
		JSONObject round = new JSONObject().put("id", "pr-" + nextRound++).put("open_time", State.time(now))
				.put("close_time", State.time(now + 600000)).put("score", lottery.getInt("difficulty_for_android"))
				.put("token", StandInServer.state().randomHex(8)).put("user_id", String.valueOf(userId)).put("lottery", lottery);
		rounds.put(round.getString("id"), new JSONObject().put("lottery", lottery.getString("id"))
				.put("user_id", userId).put("token", round.getString("token")).put("closed", false));
		return round;
	}

	/**
	 * Closes the caller's round: the prize drawn (none for a miss, an unverified user or a game score below the
	 * lottery's difficulty) with the server's message. token: the round's token, or for "pg" the game score.
	 */
	private static Object close(Call c, Matcher m) throws Failure, JSONException {
		JSONObject user = c.user();
		JSONObject round = rounds.get(m.group(1));
		if (round == null || round.getInt("user_id") != user.getInt("id") || round.getBoolean("closed"))
			throw new Failure(403, 30601, "no open round " + m.group(1), null);
		String lotteryId = round.getString("lottery");
		String token = c.param("token");
		JSONObject lottery = lottery(lotteryId);
		boolean game = lottery != null && "game".equals(lottery.getString("type"));
		if (!game && token != null && token.length() > 0 && !token.equals(round.getString("token")))
			throw new Failure(403, 30601, "wrong round token", null);
		round.put("closed", true);
		JSONObject answer = new JSONObject().put("items", new JSONArray());
		if (!user.optBoolean("verified")) return answer.put("message", "奖品只提供给VIP认证用户，请先升级为VIP");
		if (game && score(token) < Math.min(36, lottery.getInt("difficulty_for_android") * 36 / 70))
			return answer.put("message", "收集的数量不够，这次没有抽奖机会");
		JSONObject entry = draw(lotteryId);
		if (entry == null) return answer.put("message", "很遗憾，这次没有中奖");
		JSONObject won = new JSONObject().put("id", nextUserPrize++).put("user_id", user.getInt("id")).put("lottery", lotteryId)
				.put("prize", entry).put("created", State.time(StandInServer.now()));
		userPrizes.add(won);
		answer.getJSONArray("items").put(userPrize(won));
		return answer.put("message", "恭喜您获得" + entry.getJSONObject("prize").getString("name"));
	}

	private static int score(String token) {
		try {
			return Integer.parseInt(token);
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	/** a weighted pick from the lottery's pool beside the seed's miss weight; null for a miss */
	private static synchronized JSONObject draw(String lotteryId) throws JSONException {
		JSONArray pool = seed.getJSONArray("prizes");
		List<JSONObject> entries = new ArrayList<JSONObject>();
		int total = seed.getInt("miss_weight");
		for (int i = 0; i < pool.length(); i++) {
			if (pool.getJSONObject(i).getString("lottery").equals(lotteryId)) {
				entries.add(pool.getJSONObject(i));
				total += pool.getJSONObject(i).getInt("weight");
			}
		}
		int pick = random.nextInt(total);
		for (JSONObject e : entries) {
			pick -= e.getInt("weight");
			if (pick < 0) return e;
		}
		return null;
	}

	/* ========== prizes ========== */

	private static JSONObject userPrize(JSONObject won) throws JSONException {
		JSONObject entry = won.getJSONObject("prize");
		JSONObject owner = StandInServer.state().users.get(won.getInt("user_id"));
		JSONObject applied = owner == null ? null : owner.optJSONObject("physical_prizes");
		boolean physical = "physical".equals(entry.getJSONObject("prize").getString("type"));
		String status = !physical ? "sent" : applied != null && applied.has(String.valueOf(won.getInt("id"))) ? "applied" : "not_apply";
		JSONObject json = new JSONObject().put("id", won.getInt("id")).put("created", won.getString("created"))
				.put("status", status).put("source_lottery_id", won.getString("lottery"))
				.put("prize", entry.getJSONObject("prize")).put("lottery_prize", new JSONObject().put("lucky_index", entry.getInt("lucky_index")));
		if (owner != null) json.put("user", StandInServer.state().publicUser(owner));
		return json;
	}

	/** newest first: a lottery's winners, or one user's prizes */
	private static JSONArray winners(String lotteryId, Integer userId) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = userPrizes.size() - 1; i >= 0; i--) {
			JSONObject won = userPrizes.get(i);
			if (lotteryId != null && !lotteryId.equals(won.getString("lottery"))) continue;
			if (userId != null && userId != won.getInt("user_id")) continue;
			list.put(userPrize(won));
		}
		return list;
	}

	private static Object winnerCount(Call c, Matcher m) throws JSONException {
		return new JSONObject().put("message", "已有" + winners(m.group(1), null).length() + "位幸运用户在这里获得了奖品");
	}

	private static JSONObject page(Call c, JSONArray all) throws JSONException {
		int offset = c.param("offset") == null ? 0 : Integer.parseInt(c.param("offset"));
		int count = c.param("count") == null ? 20 : Integer.parseInt(c.param("count"));
		JSONArray items = new JSONArray();
		for (int i = offset; i < all.length() && i < offset + count; i++) items.put(all.get(i));
		return new JSONObject().put("items", items).put("has_more", offset + count < all.length());
	}

	/** the caller's prize of that type; 40400 for another's or an unknown one */
	static JSONObject own(Call c, String id, String type) throws Failure, JSONException {
		int userId = c.user().getInt("id");
		for (JSONObject won : userPrizes) {
			if (String.valueOf(won.getInt("id")).equals(id) && won.getInt("user_id") == userId
					&& (type == null || type.equals(won.getJSONObject("prize").getJSONObject("prize").getString("type"))))
				return won;
		}
		throw new Failure(404, 40400, "no such prize " + id, null);
	}

	/** the code is made from the prize's id, so each user prize keeps its own */
	private static Object jcode(JSONObject won) throws JSONException {
		JSONObject entry = won.getJSONObject("prize");
		return new JSONObject().put("exchange_url", entry.getString("exchange_url"))
				.put("jcode_key", "JC" + Integer.toString(won.getInt("id") * 7919, 36).toUpperCase())
				.put("user_prize_id", String.valueOf(won.getInt("id"))).put("vaild_before", entry.getString("valid_before"));
	}

	private static Object jquan(JSONObject won) throws JSONException {
		JSONObject entry = won.getJSONObject("prize");
		return new JSONObject().put("jquan_id", "JQ" + won.getInt("id"))
				.put("jquan_key", Integer.toString(won.getInt("id") * 104729, 36).toUpperCase())
				.put("user_prize_id", String.valueOf(won.getInt("id"))).put("vaild_before", entry.getString("valid_before"));
	}

	/** the delivery address given for the caller's physical prize (Accounts stores it); 40400 before one is given */
	private static Object physical(Call c, Matcher m) throws Failure, JSONException {
		own(c, m.group(1), "physical");
		JSONObject applied = c.user().optJSONObject("physical_prizes");
		if (applied == null || !applied.has(m.group(1))) throw new Failure(404, 40400, "no address given yet", null);
		return applied.getJSONObject(m.group(1));
	}

	/** the lottery's time ranges (seeded as a day from today by the server clock and times of that day) that overlap the
	 * span from start to end ("yyyy-MM-dd HH:mm:ss", or days as yyyy/MM/dd) */
	private static Object specialTimeRanges(Call c, Matcher m) throws JSONException {
		JSONArray all = seed.getJSONArray("special_time_ranges"), list = new JSONArray();
		String from = String.valueOf(c.param("start")).replace('/', '-'), to = String.valueOf(c.param("end")).replace('/', '-');
		for (int i = 0; i < all.length(); i++) {
			JSONObject r = all.getJSONObject(i);
			String day = State.day(StandInServer.now() + r.getInt("day") * 86400000L);
			String start = day + " " + r.getString("start"), end = day + " " + r.getString("end");
			if (!r.getString("lottery_id").equals(m.group(1)) || end.compareTo(from) < 0 || start.compareTo(to + " 24") > 0) continue;
			list.put(new JSONObject().put("id", r.getInt("id")).put("lottery_id", r.getString("lottery_id")).put("type", r.getString("type"))
					.put("start_time", start).put("end_time", end)
					.put("channel", r.getJSONObject("channel")));
		}
		return page(c, list);
	}

	/** the pages behind the treasure hunt's, the VIP lottery's and the happy-bean game's discussion buttons */
	private static Object dynamicObject(Call c, Matcher m) throws JSONException {
		JSONArray list = seed.getJSONArray("dynamic_objects");
		for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getString("id").equals(m.group(1))) return list.get(i);
		return null;
	}

	/* ========== happy beans ========== */

	/** one shake of the happy-bean game: beans between the seed's min and max while the game runs */
	private static Object happyBeanLottery(Call c, Matcher m) throws Failure, JSONException {
		JSONObject user = c.user();
		int id = user.getInt("id");
		JSONObject game = seed.getJSONObject("happy_bean");
		String now = State.time(StandInServer.now());
		if (now.compareTo(game.getString("start")) < 0 || now.compareTo(game.getString("end")) > 0)
			throw new Failure(403, 30601, "the happy-bean game is not on", null);
		synchronized (Prizes.class) {
			int left = shakes.containsKey(id) ? shakes.get(id) : game.getJSONObject("shakes").optInt(String.valueOf(id));
			if (left <= 0) throw new Failure(403, 30601, "no shake left", null);
			shakes.put(id, left - 1);
			int won = game.getInt("min") + random.nextInt(game.getInt("max") - game.getInt("min") + 1);
			Shop.awardBeans(id, won, "摇一摇");
			int balance = Shop.balance(id);
			beanRecords.add(new JSONObject().put("sum", won).put("created", now).put("user", StandInServer.state().publicUser(user))
					.put("commit", "摇一摇"));
			return new JSONObject().put("happy_bean", won).put("user_happy_bean", balance);
		}
	}

	private static JSONArray beanRecords() {
		JSONArray list = new JSONArray();
		for (int i = beanRecords.size() - 1; i >= 0; i--) list.put(beanRecords.get(i));
		return list;
	}
}
