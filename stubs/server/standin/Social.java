/*
 * Recommendation, celebrity and invitation endpoints of the stand-in server (see StandInServer): the home feed is
 * built from the seeded programmes (standin-tv.json), their topics, the seeded users, the hybrid pages and the
 * lotteries of social.json, the activities, statuses, static client pages and guessing game that social.json's "feed"
 * picks from the other modules, and the TV guide's sign-up forms, variety zones and dynamic objects, each with its
 * item's intro; celebrities of a programme; the signed-in user's invitation, whose tokens (one per
 * accepted friend) are the chances of the invitation lottery, each spent by one draw; the web pages' session cookies
 * of the signed-in user and the images those pages upload.
 * Errors: 40400 unknown lottery, 30601 no draw chance left, 40000 upload without an image.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInServer.Call;
import standin.StandInServer.Failure;

public final class Social {
	private static State owner;
	private static JSONObject seed;
	/** user id -> invitation tokens not yet spent */
	private static final Map<Integer, List<String>> tokens = new HashMap<Integer, List<String>>();

	private Social() {}

	private static void on(String method, String path, StandInServer.Endpoint handler) {
		StandInServer.route(method, path, (c, m) -> {
			data();
			return handler.handle(c, m);
		});
	}

	static void register() {
		on("GET", "/recommendations", Social::recommendations);
		on("GET", "/programs/(\\d+)/celebrities", Social::celebrities);
		on("GET", "/me/invitation", Social::invitation);
		on("POST", "/lotteries/([^/]+)/rounds", Social::openLottery);
		on("GET", "/me/mweb_cookies", Social::mwebCookies);
		on("POST", "/images", Social::uploadImage);
	}

	private static JSONObject read(String name) throws JSONException {
		try (InputStream in = Social.class.getResourceAsStream("/" + name)) {
			if (in == null) throw new IllegalStateException(name + " is not on the class path");
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(name, e);
		}
	}

	/** the seeds, reloaded with the spent chances cleared whenever the server's state was reset */
	private static synchronized void data() throws JSONException {
		State state = StandInServer.state();
		if (owner == state) return;
		owner = state;
		seed = read("social.json");
		tokens.clear();
	}

	private static JSONObject bean(int id, String type, String title, String image, JSONObject data) throws JSONException {
		return new JSONObject().put("id", id).put("type", type).put("title", title).put("image_url", image)
				.put("intro", data.optString("intro")).put("flag", "").put("data", data);
	}

	/**
	 * programmes, then their topics, then the users, the hybrid pages and the lotteries; then the activities, sign-up
	 * forms, client pages and statuses social.json picks ("feed"), the variety zones, the dynamic objects and the
	 * prize lotteries; 20 a page
	 */
	private static Object recommendations(Call c, Matcher m) throws JSONException {
		JSONArray all = new JSONArray();
		JSONArray programs = TvGuide.seeded("programs");
		for (int i = 0; i < programs.length(); i++) {
			JSONObject p = new JSONObject(programs.getJSONObject(i).toString());
			p.put("topic", new JSONObject().put("id", "t" + p.getInt("id")).put("status_count", "0").put("name", p.getString("topic_name")));
			all.put(bean(all.length() + 1, "Program", p.getString("name"), "http://img.example/program/" + p.getInt("id") + ".png", p));
		}
		for (int i = 0; i < programs.length(); i++) {
			JSONObject p = programs.getJSONObject(i);
			JSONObject topic = new JSONObject().put("id", "t" + p.getInt("id")).put("status_count", "0")
					.put("name", p.getString("topic_name"));
			all.put(bean(all.length() + 1, "Topic", "#" + p.getString("topic_name") + "#", "http://img.example/topic.png", topic));
		}
		for (JSONObject u : owner.users.values()) {
			JSONObject pub = owner.publicUser(u);
			all.put(bean(all.length() + 1, "User", pub.optString("nickname"), "http://img.example/user.png", pub));
		}
		addAll(all, "HybridPage", seed.getJSONArray("hybrid_pages"), "title", "http://img.example/hybrid.png");
		addAll(all, "Lottery", seed.getJSONArray("lotteries"), "name", "http://img.example/lottery.png");
		JSONObject picks = seed.getJSONObject("feed");
		JSONArray activities = picks.getJSONArray("activities");
		for (int i = 0; i < activities.length(); i++) {
			JSONObject a = Activities.feedBean(activities.getInt(i));
			all.put(bean(all.length() + 1, "Activity", a.getString("title"), "http://img.example/activity.png", a));
		}
		addAll(all, "Apply", TvGuide.seeded("applies"), "name", "http://img.example/apply.png");
		JSONArray clientPages = picks.getJSONArray("client_pages");
		for (int i = 0; i < clientPages.length(); i++) {
			JSONObject p = new JSONObject(clientPages.getJSONObject(i).toString());
			p.put("html", owner.page(p.getString("id")));
			all.put(bean(all.length() + 1, "ClientPage", p.getString("name"), "http://img.example/page.png", p));
		}
		JSONArray statuses = picks.getJSONArray("statuses");
		for (int i = 0; i < statuses.length(); i++) {
			JSONObject s = Statuses.seededStatus(statuses.getInt(i));
			all.put(bean(all.length() + 1, "Status", s.getString("content"), "http://img.example/status.png", s));
		}
		addAll(all, "VarietyZone", TvGuide.seeded("variety_zones"), "title", "http://img.example/vzone.png");
		JSONArray objects = new JSONArray();
		JSONArray shopObjects = picks.getJSONArray("shop_dynamic_objects");
		for (int i = 0; i < shopObjects.length(); i++) objects.put(Shop.dynamicObject(shopObjects.getString(i)));
		JSONArray tvObjects = TvGuide.seeded("dynamic_objects");
		for (int i = 0; i < tvObjects.length(); i++) objects.put(tvObjects.get(i));
		addAll(all, "DynamicObject", objects, "name", "http://img.example/dynamic.png");
		addAll(all, "Lottery", Prizes.lotteries(), "name", "http://img.example/lottery.png");
		return page(all, c);
	}

	/** each item of a seeded list as a feed item of the kind, titled by its title key */
	private static void addAll(JSONArray all, String type, JSONArray items, String titleKey, String image) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			all.put(bean(all.length() + 1, type, item.getString(titleKey), image, item));
		}
	}

	private static JSONObject page(JSONArray all, Call c) throws JSONException {
		int offset = c.param("offset") == null ? 0 : Integer.parseInt(c.param("offset"));
		int count = c.param("count") == null ? 20 : Integer.parseInt(c.param("count"));
		JSONArray items = new JSONArray();
		for (int i = offset; i < all.length() && i < offset + count; i++) items.put(all.get(i));
		return new JSONObject().put("items", items).put("has_more", offset + count < all.length());
	}

	private static Object celebrities(Call c, Matcher m) throws JSONException {
		JSONArray list = seed.getJSONObject("celebrities").optJSONArray(m.group(1));
		return page(list == null ? new JSONArray() : list, c);
	}

	/** the user's chances: one token per friend who accepted, less those spent */
	private static synchronized List<String> chances(int userId) throws JSONException {
		List<String> list = tokens.get(userId);
		if (list == null) {
			list = new ArrayList<String>();
			int accepted = seed.getJSONObject("invitation").getJSONObject("accepted").optInt(String.valueOf(userId));
			for (int i = 1; i <= accepted; i++) list.add("inv-" + userId + "-" + i);
			tokens.put(userId, list);
		}
		return list;
	}

	private static Object invitation(Call c, Matcher m) throws Failure, JSONException {
		int userId = c.user().getInt("id");
		JSONObject inv = seed.getJSONObject("invitation");
		return new JSONObject().put("url", inv.getString("url") + userId).put("start", inv.getString("start"))
				.put("end", inv.getString("end")).put("qr_code_url", inv.getString("qr_code_url"))
				.put("accepted_count", inv.getJSONObject("accepted").optInt(String.valueOf(userId)))
				.put("tokens", new JSONArray(chances(userId))).put("share_content", inv.getString("share_content"));
	}

	/** a draw of the invitation lottery spends the token given (or the first one left) */
	private static Object openLottery(Call c, Matcher m) throws Failure, JSONException {
		int userId = c.user().getInt("id");
		JSONObject lottery = null;
		JSONArray lotteries = seed.getJSONArray("lotteries");
		for (int i = 0; i < lotteries.length(); i++) {
			if (lotteries.getJSONObject(i).getString("id").equals(m.group(1))) lottery = lotteries.getJSONObject(i);
		}
		if (lottery == null) throw new Failure(404, 40400, "no lottery " + m.group(1), null);
		String token = c.param("token");
		synchronized (Social.class) {
			List<String> left = chances(userId);
			if (left.isEmpty() || (token != null && token.length() > 0 && !left.contains(token)))
				throw new Failure(403, 30601, "no draw chance left", null);
			left.remove(token != null && token.length() > 0 ? token : left.get(0));
		}
		return Prizes.round(userId, lottery);
	}

	/** the cookies a web page needs to act as the signed-in user: their id and session token, for a day */
	private static Object mwebCookies(Call c, Matcher m) throws Failure, JSONException {
		long expire = StandInServer.now() / 1000 + 86400;
		return new JSONArray()
				.put(new JSONObject().put("key", "sll_uid").put("value", String.valueOf(c.user().getInt("id"))).put("expire", expire))
				.put(new JSONObject().put("key", "sll_session").put("value", c.token).put("expire", expire));
	}

	/** stores the uploaded image and answers the URL it is served under */
	private static Object uploadImage(Call c, Matcher m) throws Failure, JSONException {
		int userId = c.user().getInt("id");
		byte[] image = c.parts.get("image");
		if (image == null) throw new Failure(40000, "no image");
		String name = "upload/" + userId + "-" + owner.randomHex(4) + ".png";
		owner.images.put("/images/" + name, image);
		return new JSONObject().put("url", StandInServer.imageUrl(name));
	}
}
