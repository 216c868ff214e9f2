/*
 * Happy-bean shop, points and the guessing game's entries of the stand-in server (see StandInServer). Seeded from
 * shop.json (stubs/data): the goods with their stock, each user's happy-bean and points ("积分") histories, and the
 * guessing game's dynamic objects (the game and its discussion area). A user's balance and points are the sums of
 * their histories; the rank orders the users by points.
 *
 * Rules: an order needs a signed-in VIP user (401; 30917), a known item (40400) of the type asked for (40000), stock left
 * (50201, sold out) and at least the item's price in happy beans (50202); it takes the price off the balance
 * (a history entry), one off the stock, and issues a coupon valid for the item's valid_days.
 *
 * For other parts:  Shop.awardBeans(userId, sum, commit)       adds happy beans to a user's history;
 *                   Shop.awardPoints(userId, change, comments) adds points to a user's history.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInServer.Call;
import standin.StandInServer.Failure;

public final class Shop {
	private static JSONObject seed;
	/** goods by id, each with its current "stock" */
	private static Map<String, JSONObject> items;
	/** user id -> happy-bean records {"sum","created","commit"}, oldest first */
	private static Map<Integer, List<JSONObject>> beans;
	/** user id -> points records {"change","change_date","comments","id"}, oldest first */
	private static Map<Integer, List<JSONObject>> points;
	/** user id -> coupons bought, oldest first */
	private static Map<Integer, List<JSONObject>> coupons;
	private static int nextId;

	private Shop() {}

	static void register() {
		load();
		StandInServer.route("GET", "/happy_bean/store_items", Shop::storeItems);
		StandInServer.route("POST", "/happy_bean/store_items/([^/]+)/orders", Shop::order);
		StandInServer.route("GET", "/me/coupons", (c, m) -> page(c, newestFirst(of(coupons, id(c.user()))), "items"));
		StandInServer.route("GET", "/me/happy_beans", (c, m) -> new JSONObject().put("balance", balance(id(c.user()))));
		StandInServer.route("GET", "/me/happy_bean/history", (c, m) -> page(c, newestFirst(of(beans, id(c.user()))), "items"));
		StandInServer.route("GET", "/users/(\\d+)/moneys", Shop::moneys);
		StandInServer.route("GET", "/moneys/rank", Shop::rank);
		StandInServer.route("GET", "/me/money_history", (c, m) -> page(c, newestFirst(of(points, id(c.user()))), "historys"));
		StandInServer.route("GET", "/dynamic_objects/(caicaicai|caicaicai-discuz)", Shop::dynamicObject);
	}

	/** reads the seed again: stock, histories and coupons back to the file; times count from the server clock now */
	static synchronized void load() {
		try (InputStream in = Shop.class.getResourceAsStream("/shop.json")) {
			if (in == null) throw new IllegalStateException("shop.json is not on the class path");
			seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			items = new LinkedHashMap<String, JSONObject>();
			JSONArray list = seed.getJSONArray("items");
			for (int i = 0; i < list.length(); i++) items.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
			beans = new TreeMap<Integer, List<JSONObject>>();
			points = new TreeMap<Integer, List<JSONObject>>();
			coupons = new TreeMap<Integer, List<JSONObject>>();
			nextId = 1;
			long now = StandInServer.now();
			JSONObject seeded = seed.getJSONObject("bean_history");
			for (Iterator<String> it = seeded.keys(); it.hasNext();) {
				String user = it.next();
				JSONArray records = seeded.getJSONArray(user);
				for (int i = 0; i < records.length(); i++) {
					JSONObject r = records.getJSONObject(i);
					addBeans(Integer.parseInt(user), r.getInt("sum"), r.getString("commit"), now - r.getLong("minutes_ago") * 60000);
				}
			}
			seeded = seed.getJSONObject("money_history");
			for (Iterator<String> it = seeded.keys(); it.hasNext();) {
				String user = it.next();
				JSONArray records = seeded.getJSONArray(user);
				for (int i = 0; i < records.length(); i++) {
					JSONObject r = records.getJSONObject(i);
					addPoints(Integer.parseInt(user), r.getInt("change"), r.getString("comments"), now - r.getLong("minutes_ago") * 60000);
				}
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("shop.json", e);
		}
	}

	/** happy beans for a user (e.g. a shake game's prize) */
	public static void awardBeans(int userId, int sum, String commit) {
		synchronized (State.class) {
			try {
				addBeans(userId, sum, commit, StandInServer.now());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** points for a user (e.g. a right answer) */
	public static void awardPoints(int userId, int change, String comments) {
		synchronized (State.class) {
			try {
				addPoints(userId, change, comments, StandInServer.now());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static synchronized void addBeans(int user, int sum, String commit, long time) throws JSONException {
		of(beans, user).add(new JSONObject().put("sum", sum).put("created", State.time(time)).put("commit", commit));
	}

	private static synchronized void addPoints(int user, int change, String comments, long time) throws JSONException {
		of(points, user).add(new JSONObject().put("id", String.valueOf(nextId++)).put("change", change)
				.put("change_date", State.time(time)).put("comments", comments).put("money", moneyType("积分")));
	}

	/* ========== goods and orders ========== */

	private static Object storeItems(Call c, Matcher m) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject item : items.values()) list.add(item(item));
		return page(c, list, "items");
	}

	/** the item as GoodItem.parse reads it; available while stock is left */
	private static JSONObject item(JSONObject item) throws JSONException {
		String id = item.getString("id");
		JSONArray htmls = new JSONArray();
		JSONObject pages = item.getJSONObject("htmls");
		int order = 0;
		for (String position : new String[] { "detail", "exchange", "duihuan" }) {
			htmls.put(new JSONObject().put("id", id + "-" + position).put("commit", "").put("created", "2014-06-01 10:00:00")
					.put("happy_bean_store_item_id", id).put("html", pages.getString(position))
					.put("order_value", String.valueOf(order++)).put("position", position).put("title", item.getString("name")));
		}
		return new JSONObject().put("id", id).put("name", item.getString("name")).put("logo_url", item.getString("logo_url"))
				.put("poster_url", item.getString("poster_url")).put("price", item.getInt("price"))
				.put("reference_vaild_until", State.day(StandInServer.now() + item.getLong("valid_days") * 86400000L))
				.put("type", item.getString("type")).put("available", item.getInt("stock") > 0).put("htmls", htmls);
	}

	private static Object order(Call c, Matcher m) throws Failure, JSONException {
		int user = id(c.user());
		if (!c.user().optBoolean("verified")) throw new Failure(403, 30917, "not a VIP user", null);
		JSONObject item = items.get(m.group(1));
		if (item == null) throw new Failure(404, 40400, "no such item", null);
		if (!item.getString("type").equalsIgnoreCase(String.valueOf(c.param("type")))) throw new Failure(40000, "wrong item type");
		if (item.getInt("stock") <= 0) throw new Failure(50201, "sold out");
		int price = item.getInt("price");
		if (balance(user) < price) throw new Failure(50202, "not enough happy beans");

		item.put("stock", item.getInt("stock") - 1);
		long now = StandInServer.now();
		addBeans(user, -price, "兑换" + item.getString("name"), now);
		String id = String.valueOf(nextId++);
		JSONObject coupon = new JSONObject().put("id", id)
				.put("code", String.format("HB%s%06d", item.getString("id"), 100000 + Integer.parseInt(id) * 7919 % 900000))
				.put("created", State.time(now)).put("exchanged", 0)
				.put("ext_info", new JSONObject().put("id_card_name", String.valueOf(c.param("id_card_name")))
						.put("id_card_number", String.valueOf(c.param("id_card_number"))))
				.put("happy_bean_store_item", item(item))
				.put("vaild_until", State.time(now + item.getLong("valid_days") * 86400000L));
		of(coupons, user).add(coupon);
		return new JSONObject(coupon.toString()).put("user_happy_bean", balance(user));
	}

	/* ========== happy beans and points ========== */

	static int balance(int user) throws JSONException {
		int sum = 0;
		for (JSONObject r : of(beans, user)) sum += r.getInt("sum");
		return sum;
	}

	private static int pointsOf(int user) throws JSONException {
		int sum = 0;
		for (JSONObject r : of(points, user)) sum += r.getInt("change");
		return sum;
	}

	/** points first, then happy beans; user "0" is the signed-in user */
	private static Object moneys(Call c, Matcher m) throws Failure, JSONException {
		int user = Integer.parseInt(m.group(1));
		if (user == 0) user = id(c.user());
		JSONArray list = new JSONArray();
		list.put(new JSONObject().put("amount", String.valueOf(pointsOf(user))).put("money", moneyType("积分")));
		list.put(new JSONObject().put("amount", String.valueOf(balance(user))).put("money", moneyType("快乐豆")));
		return new JSONObject().put("items", list);
	}

	/** the users with points, most first (ties by id) */
	private static Object rank(Call c, Matcher m) throws JSONException {
		List<Integer> ranked = new ArrayList<Integer>(points.keySet());
		Map<Integer, Integer> sums = new TreeMap<Integer, Integer>();
		for (int user : ranked) sums.put(user, pointsOf(user));
		ranked.removeIf(user -> StandInServer.state().users.get(user) == null);
		ranked.sort((a, b) -> sums.get(b) - sums.get(a));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int user : ranked) {
			list.add(new JSONObject().put("amount", String.valueOf(sums.get(user)))
					.put("user", StandInServer.state().publicUser(StandInServer.state().users.get(user))));
		}
		return page(c, list, "user_moneys");
	}

	private static JSONObject moneyType(String name) throws JSONException {
		JSONArray types = seed.getJSONArray("money_types");
		for (int i = 0; i < types.length(); i++) if (name.equals(types.getJSONObject(i).getString("name"))) return types.getJSONObject(i);
		throw new JSONException("no money type " + name);
	}

	/* ========== the guessing game's entry ========== */

	private static Object dynamicObject(Call c, Matcher m) throws JSONException {
		return dynamicObject(m.group(1));
	}

	/** the seeded dynamic object of that id, or null (also Social's home feed) */
	static synchronized JSONObject dynamicObject(String id) throws JSONException {
		JSONArray list = seed.getJSONArray("dynamic_objects");
		for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getString("id").equals(id)) return list.getJSONObject(i);
		return null;
	}

	/* ========== helpers ========== */

	private static int id(JSONObject user) throws JSONException {
		return user.getInt("id");
	}

	private static synchronized List<JSONObject> of(Map<Integer, List<JSONObject>> map, int user) {
		List<JSONObject> list = map.get(user);
		if (list == null) map.put(user, list = new ArrayList<JSONObject>());
		return list;
	}

	private static List<JSONObject> newestFirst(List<JSONObject> list) {
		List<JSONObject> copy = new ArrayList<JSONObject>(list);
		java.util.Collections.reverse(copy);
		return copy;
	}

	/** one page (offset, count) of the list under the key, with has_more */
	private static JSONObject page(Call c, List<JSONObject> all, String key) throws JSONException {
		int offset = c.param("offset") == null ? 0 : Integer.parseInt(c.param("offset"));
		int count = c.param("count") == null ? 20 : Integer.parseInt(c.param("count"));
		JSONArray items = new JSONArray();
		for (int i = offset; i < all.size() && i < offset + count; i++) items.put(all.get(i));
		return new JSONObject().put(key, items).put("has_more", offset + count < all.size());
	}
}
