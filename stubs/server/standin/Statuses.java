/*
 * Status endpoints of the stand-in server (see StandInServer): statuses with pictures, topic timelines, comments
 * and replies, reposts, likes and deletes, stored per topic and user with their counts kept; an @nickname in a
 * status or comment feeds that user's "@me" list and unread count, a comment feeds the status author's (or the
 * replied-to author's) "comments to me". The push the real server would send for each is queued per user:
 * takePushes(userId) gives the message strings a push service would deliver (PushMessageReceiver's
 * "message_string"). Seeded from statuses.json. Errors: 40001 empty text, 40300 not the author, 40400 no such status.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInServer.Call;
import standin.StandInServer.Failure;

public final class Statuses {
	private static final Pattern MENTION = Pattern.compile("@([^\\s@:：,，#/]+)");
	private static final Pattern TAG = Pattern.compile("#([^#]+)#");

	/** the data of one State (rebuilt when StandInServer.reset() loads a new one) */
	private static State owner;
	private static final Map<Integer, Status> statuses = new HashMap<Integer, Status>();
	private static final Map<Integer, Comment> comments = new HashMap<Integer, Comment>();
	/** user id -> status ids mentioning them, newest last */
	private static final Map<Integer, List<Integer>> mentions = new HashMap<Integer, List<Integer>>();
	/** user id -> comment ids on their statuses or replying to their comments, newest last */
	private static final Map<Integer, List<Integer>> replies = new HashMap<Integer, List<Integer>>();
	/** user id -> pushes not yet delivered */
	private static final Map<Integer, List<String>> pushes = new HashMap<Integer, List<String>>();
	/** user id -> unread @me and comment counts */
	private static final Map<Integer, int[]> unread = new HashMap<Integer, int[]>();
	private static int nextStatus, nextComment;

	private static final class Status {
		int id, userId, repostTo = -1;
		String content, topic, picture, meta, created;
		boolean deleted;
		final Set<Integer> likes = new LinkedHashSet<Integer>();
		final List<Integer> comments = new ArrayList<Integer>();
		final List<Integer> reposts = new ArrayList<Integer>();
	}

	private static final class Comment {
		int id, statusId, userId, replyTo = -1;
		String content, created;
	}

	private Statuses() {}

	static void register() {
		StandInServer.route("POST", "/statuses", Statuses::add);
		StandInServer.route("GET", "/statuses", Statuses::byIds);
		StandInServer.route("GET", "/statuses/(\\d+)", (c, m) -> topic(status(m), viewer(c)));
		StandInServer.route("POST", "/statuses/(\\d+)/reposts", Statuses::repost);
		StandInServer.route("GET", "/statuses/(\\d+)/reposts", (c, m) -> page(c, status(m).reposts, true, viewer(c)));
		StandInServer.route("POST", "/statuses/(\\d+)/comments", Statuses::comment);
		StandInServer.route("GET", "/statuses/(\\d+)/comments", (c, m) -> page(c, status(m).comments, false, viewer(c)));
		StandInServer.route("POST", "/statuses/(\\d+)/delete", Statuses::delete);
		StandInServer.route("POST", "/statuses/(\\d+)/like", (c, m) -> like(c, m, true));
		StandInServer.route("POST", "/statuses/(\\d+)/unlike", (c, m) -> like(c, m, false));
		StandInServer.route("GET", "/topics/statuses", Statuses::topicTimeline);
		StandInServer.route("GET", "/users/(\\d+)/statuses", (c, m) -> byUser(c, Integer.parseInt(m.group(1))));
		StandInServer.route("GET", "/me/statuses", (c, m) -> byUser(c, id(c.user())));
		StandInServer.route("GET", "/me/mentions", Statuses::mentionsOfMe);
		StandInServer.route("GET", "/me/comments/replies", Statuses::repliesToMe);
	}

	/** the push messages queued for the user since the last call, as a push service would deliver them */
	public static List<String> takePushes(int userId) {
		synchronized (State.class) {
			data();
			List<String> list = pushes.remove(userId);
			return list == null ? new ArrayList<String>() : list;
		}
	}

	/* ========== state ========== */

	private static State data() {
		State state = StandInServer.state();
		if (owner != state) {
			owner = state;
			statuses.clear();
			comments.clear();
			mentions.clear();
			replies.clear();
			pushes.clear();
			unread.clear();
			nextStatus = 1;
			nextComment = 1;
			seed();
		}
		return state;
	}

	private static void seed() {
		try (InputStream in = Statuses.class.getResourceAsStream("/statuses.json")) {
			if (in == null) return;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
			JSONArray list = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("statuses");
			for (int i = 0; i < list.length(); i++) {
				JSONObject s = list.getJSONObject(i);
				Status status = store(s.getInt("user_id"), s.getString("content"), s.optString("topic", null),
						s.optString("picture", null), s.optString("meta", null), s.optString("created", null), null);
				JSONArray likes = s.optJSONArray("likes");
				for (int j = 0; likes != null && j < likes.length(); j++) status.likes.add(likes.getInt(j));
				JSONArray cs = s.optJSONArray("comments");
				for (int j = 0; cs != null && j < cs.length(); j++) {
					JSONObject c = cs.getJSONObject(j);
					storeComment(status, c.getInt("user_id"), c.getString("content"), -1, c.optString("created", null));
				}
			}
			// the seed's own mentions are read already
			pushes.clear();
			unread.clear();
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("statuses.json", e);
		}
	}

	private static Status store(int userId, String content, String topic, String picture, String meta, String created,
			Status repostTo) {
		Status s = new Status();
		s.id = nextStatus++;
		s.userId = userId;
		s.content = content;
		s.topic = topic;
		s.picture = picture;
		s.meta = meta;
		s.created = created != null ? created : State.time(StandInServer.now());
		if (repostTo != null) {
			s.repostTo = repostTo.id;
			repostTo.reposts.add(s.id);
		}
		statuses.put(s.id, s);
		for (int mentioned : mentioned(content, userId)) {
			list(mentions, mentioned).add(s.id);
			notify(mentioned, 0, "有人在帖子中提到了你", "AT");
		}
		return s;
	}

	private static Comment storeComment(Status status, int userId, String content, int replyTo, String created) {
		Comment c = new Comment();
		c.id = nextComment++;
		c.statusId = status.id;
		c.userId = userId;
		c.content = content;
		c.replyTo = replyTo;
		c.created = created != null ? created : State.time(StandInServer.now());
		comments.put(c.id, c);
		status.comments.add(c.id);
		Set<Integer> told = new LinkedHashSet<Integer>();
		told.add(status.userId);
		if (replyTo > 0 && comments.containsKey(replyTo)) told.add(comments.get(replyTo).userId);
		told.remove(userId);
		for (int u : told) {
			list(replies, u).add(c.id);
			notify(u, 1, "你收到了一条新评论", "RE");
		}
		for (int mentioned : mentioned(content, userId)) {
			if (told.contains(mentioned)) continue;
			list(mentions, mentioned).add(status.id);
			notify(mentioned, 0, "有人在评论中提到了你", "AT");
		}
		return c;
	}

	/** ids of the users named by @nickname in the text, not counting the writer */
	private static Set<Integer> mentioned(String content, int writer) {
		Set<Integer> ids = new LinkedHashSet<Integer>();
		Matcher m = MENTION.matcher(content == null ? "" : content);
		while (m.find()) {
			JSONObject user = owner.userBy("nickname", m.group(1));
			if (user != null && id(user) != writer) ids.add(id(user));
		}
		return ids;
	}

	private static void notify(int userId, int kind, String message, String type) {
		int[] counts = unread.get(userId);
		if (counts == null) unread.put(userId, counts = new int[2]);
		counts[kind]++;
		try {
			list(pushes, userId).add(new JSONObject().put("message", message)
					.put("data", new JSONObject().put("t", type).put("n", counts[kind])).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<Integer> list(Map<Integer, List<Integer>> map, int key) {
		List<Integer> list = map.get(key);
		if (list == null) map.put(key, list = new ArrayList<Integer>());
		return list;
	}

	private static List<String> list(Map<Integer, List<String>> map, Integer key) {
		List<String> list = map.get(key);
		if (list == null) map.put(key, list = new ArrayList<String>());
		return list;
	}

	/* ========== endpoints ========== */

	private static Object add(Call c, Matcher m) throws Failure {
		data();
		JSONObject user = c.user();
		String content = text(c);
		String picture = c.param("pic_url");
		byte[] upload = c.parts.get("pic");
		if (upload != null) {
			picture = "/images/status/" + nextStatus + ".png";
			owner.images.put(picture, upload);
		} else if (picture == null && c.param("pic") != null) {
			picture = c.param("pic");
		}
		String topic = c.param("topic");
		if (topic == null) {
			Matcher t = TAG.matcher(content);
			if (t.find()) topic = t.group(1);
		}
		Status s = store(id(user), content, topic, picture, c.param("meta"), null, null);
		return remark(topic(s, user), "发帖成功，获得积分");
	}

	private static Object repost(Call c, Matcher m) throws Failure {
		data();
		JSONObject user = c.user();
		Status original = live(status(m));
		String content = c.param("content") == null || c.param("content").isEmpty() ? "转发帖子" : c.param("content");
		Status s = store(id(user), content, original.topic, null, null, null, original);
		if ("1".equals(c.param("is_comment"))) storeComment(original, id(user), content, -1, null);
		return remark(topic(s, user), null);
	}

	private static Object comment(Call c, Matcher m) throws Failure, JSONException {
		data();
		JSONObject user = c.user();
		Status status = live(status(m));
		String content = text(c);
		int replyTo = c.param("reply_to") == null ? -1 : Integer.parseInt(c.param("reply_to"));
		Comment comment = storeComment(status, id(user), content, replyTo, null);
		return comment(comment, user).put("note", "评论成功");
	}

	private static Object delete(Call c, Matcher m) throws Failure {
		data();
		JSONObject user = c.user();
		Status s = live(status(m));
		if (s.userId != id(user)) throw new Failure(403, 40300, "not your status", null);
		s.deleted = true;
		return null;
	}

	private static Object like(Call c, Matcher m, boolean like) throws Failure {
		data();
		JSONObject user = c.user();
		Status s = live(status(m));
		boolean changed = like ? s.likes.add(id(user)) : s.likes.remove(id(user));
		try {
			return like && changed ? new JSONObject().put("message", "点赞成功") : new JSONObject();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object byIds(Call c, Matcher m) throws Failure {
		data();
		List<Integer> ids = new ArrayList<Integer>();
		String param = c.param("ids");
		for (String id : param == null ? new String[0] : param.split(",")) {
			if (id.trim().matches("\\d+") && statuses.containsKey(Integer.parseInt(id.trim()))) ids.add(Integer.parseInt(id.trim()));
		}
		return page(c, ids, true, viewer(c));
	}

	private static Object topicTimeline(Call c, Matcher m) throws Failure {
		data();
		String name = c.param("name");
		List<Integer> ids = new ArrayList<Integer>();
		for (Status s : sorted()) if (!s.deleted && name != null && name.equals(s.topic)) ids.add(s.id);
		JSONObject page = page(c, ids, true, viewer(c));
		try {
			page.put("topic", new JSONObject().put("id", Math.abs(name == null ? 0 : name.hashCode())).put("name", name)
					.put("status_count", ids.size()));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return page;
	}

	private static Object byUser(Call c, int userId) throws Failure {
		data();
		List<Integer> ids = new ArrayList<Integer>();
		for (Status s : sorted()) if (!s.deleted && s.userId == userId) ids.add(s.id);
		return page(c, ids, true, viewer(c));
	}

	private static Object mentionsOfMe(Call c, Matcher m) throws Failure {
		data();
		JSONObject user = c.user();
		List<Integer> ids = new ArrayList<Integer>();
		for (int id : new LinkedHashSet<Integer>(list(mentions, id(user)))) if (!statuses.get(id).deleted) ids.add(0, id);
		read(id(user), 0);
		return page(c, ids, true, user);
	}

	private static Object repliesToMe(Call c, Matcher m) throws Failure {
		data();
		JSONObject user = c.user();
		List<Integer> ids = new ArrayList<Integer>(list(replies, id(user)));
		java.util.Collections.reverse(ids);
		read(id(user), 1);
		return page(c, ids, false, user);
	}

	private static void read(int userId, int kind) {
		int[] counts = unread.get(userId);
		if (counts != null) counts[kind] = 0;
	}

	/* ========== answers ========== */

	private static List<Status> sorted() {
		List<Status> list = new ArrayList<Status>(statuses.values());
		list.sort((a, b) -> b.id - a.id);
		return list;
	}

	/** one page of statuses (or comments, oldest first for a status's comments) */
	private static JSONObject page(Call c, List<Integer> ids, boolean topics, JSONObject viewer) {
		int offset = c.param("offset") == null ? 0 : Integer.parseInt(c.param("offset"));
		int count = c.param("count") == null ? 20 : Integer.parseInt(c.param("count"));
		JSONArray items = new JSONArray();
		for (int i = offset; i < ids.size() && i < offset + count; i++) {
			items.put(topics ? topic(statuses.get(ids.get(i)), viewer) : comment(comments.get(ids.get(i)), viewer));
		}
		try {
			return new JSONObject().put("items", items).put("has_more", offset + count < ids.size());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** a status as a signed-out viewer reads it (Social's home feed) */
	static JSONObject seededStatus(int id) {
		data();
		return topic(statuses.get(id), null);
	}

	private static JSONObject topic(Status s, JSONObject viewer) {
		try {
			JSONObject json = new JSONObject();
			json.put("id", s.id);
			json.put("content", s.deleted ? "该帖子已被原作者删除" : s.content);
			json.put("comments_count", s.comments.size());
			json.put("repost_count", s.reposts.size());
			json.put("like_count", s.likes.size());
			json.put("created", s.created);
			json.put("liked", viewer != null && s.likes.contains(id(viewer)));
			json.put("deleted", s.deleted);
			json.put("digest", false);
			json.put("seq", s.id);
			if (s.picture != null && !s.deleted) {
				String url = s.picture.startsWith("http") ? s.picture : "http://app.example:8080" + s.picture;
				json.put("original_image_url", url);
				json.put("large_image_url", url);
				json.put("thumbnail_image_url", url);
			}
			JSONObject user = owner.users.get(s.userId);
			if (user != null) json.put("user", owner.publicUser(user));
			if (s.meta != null) json.put("meta", s.meta);
			if (s.repostTo > 0) json.put("repost_to_status", topic(statuses.get(s.repostTo), viewer));
			return json;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject comment(Comment c, JSONObject viewer) {
		try {
			JSONObject json = new JSONObject();
			json.put("id", c.id);
			json.put("content", c.content);
			json.put("created", c.created);
			JSONObject user = owner.users.get(c.userId);
			if (user != null) json.put("user", owner.publicUser(user));
			json.put("status", topic(statuses.get(c.statusId), viewer));
			if (c.replyTo > 0 && comments.containsKey(c.replyTo)) {
				Comment to = comments.get(c.replyTo);
				JSONObject reply = new JSONObject().put("id", to.id).put("content", to.content).put("created", to.created);
				JSONObject author = owner.users.get(to.userId);
				if (author != null) reply.put("user", owner.publicUser(author));
				json.put("reply_to_comment", reply);
			}
			return json;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject remark(JSONObject json, String remark) {
		try {
			return remark == null ? json : json.put("remark", remark);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/* ========== helpers ========== */

	private static String text(Call c) throws Failure {
		String content = c.param("content");
		if (content == null || content.trim().isEmpty()) throw new Failure(40001, "empty text");
		return content;
	}

	private static Status status(Matcher m) throws Failure {
		data();
		Status s = statuses.get(Integer.parseInt(m.group(1)));
		if (s == null) throw new Failure(404, 40400, "status does not exist", null);
		return s;
	}

	private static Status live(Status s) throws Failure {
		if (s.deleted) throw new Failure(404, 40400, "status was deleted", null);
		return s;
	}

	private static JSONObject viewer(Call c) {
		return owner.userByToken(c.token);
	}

	private static int id(JSONObject user) {
		return user.optInt("id");
	}
}
