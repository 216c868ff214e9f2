/*
 * The capture hosts in the stand-in server (part of the stand-in for the app's server, see StandInServer):
 * - the image-compare library's asset host (http://assets.example/imageManager/...): the template version and the
 *   TV and item templates, seeded from stubs/data/capture, and the match log upload, which keeps each posted log
 *   and answers "ok" (or "error" for a log that is not JSON);
 * - a channel's screenshot server (its capture_url): /v1/screenshot/channel/{id} lists the channel's last nine
 *   screenshots, oldest first, 10 s apart; those taken while an advert of the seed's screenshot_ads airs on the
 *   channel (its daily start and end, on the server clock) are ad frames ("pg"). Every screenshot (and "current", the live one, not to be cached) is the seeded TV
 *   picture, served whole, as a thumbnail (!thumbnail?size=N) or with a watermark (!watermark), the ad frame's
 *   ad name in the x-screenshot-meta-adname header.
 * Screenshots are posted and shared as statuses with a picture (Statuses).
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Capture {
	private static final String DOWNLOAD = "/imageManager/download/140220/";
	private static final int COUNT = 9;
	private static final Pattern PICTURE = Pattern.compile(
			"/v1/screenshot/channel/(\\d+)/(current|\\d+)(?:\\.jpg)?(?:(?:!|%21)(thumbnail|watermark))?");

	/** the match logs posted so far, oldest first */
	private static final List<JSONObject> logs = new ArrayList<JSONObject>();

	private Capture() {}

	static void register() {
		StandInServer.route("GET", DOWNLOAD + "version\\.txt", (c, m) -> file("version.txt", "text/plain"));
		StandInServer.route("GET", DOWNLOAD + "video/file\\.json", (c, m) -> file("file.json", "application/json"));
		StandInServer.route("GET", DOWNLOAD + "item/item\\.json", (c, m) -> file("item.json", "application/json"));
		StandInServer.route("POST", "/imageManager/api/log\\.jsp", Capture::log);
		StandInServer.route("GET", "/v1/screenshot/channel/(\\d+)/?", Capture::list);
	}

	/** forgets the posted logs */
	static synchronized void load() {
		logs.clear();
	}

	/** the match logs posted since the last reset, oldest first */
	public static synchronized List<JSONObject> logs() {
		return new ArrayList<JSONObject>(logs);
	}

	private static Object file(String name, String type) throws StandInServer.Failure {
		byte[] body = resource(name);
		if (body == null) throw new StandInServer.Failure(404, 404, "not found: " + name, null);
		return new StandInServer.Raw(type, body, "");
	}

	private static Object log(StandInServer.Call call, Matcher path) {
		String answer = "error";
		String log = call.param("log");
		if (log != null) {
			try {
				JSONObject json = new JSONObject(log);
				synchronized (Capture.class) {
					logs.add(json);
				}
				answer = "ok";
			} catch (JSONException e) {
				// answered "error"
			}
		}
		return new StandInServer.Raw("text/plain", answer.getBytes(java.nio.charset.StandardCharsets.UTF_8), "");
	}

	/** the newest screenshot's time, in seconds */
	private static long newest() {
		return StandInServer.now() / 10000 * 10;
	}

	/** whether one of the seed's screenshot_ads airs on the channel at that moment (times of day, server clock) */
	private static boolean adAt(int channel, long millis) {
		JSONArray ads = StandInServer.state().seed.optJSONArray("screenshot_ads");
		String time = State.time(millis).substring(11);
		for (int i = 0; ads != null && i < ads.length(); i++) {
			JSONObject ad = ads.optJSONObject(i);
			if (ad.optInt("channel") == channel && time.compareTo(ad.optString("start")) >= 0 && time.compareTo(ad.optString("end")) < 0) return true;
		}
		return false;
	}

	private static Object list(StandInServer.Call call, Matcher path) {
		int channel = Integer.parseInt(path.group(1));
		long newest = newest();
		JSONArray list = new JSONArray();
		try {
			for (int i = COUNT - 1; i >= 0; i--) {
				long ts = newest - 10 * i;
				JSONObject shot = new JSONObject();
				shot.put("url", "http://" + call.host + "/v1/screenshot/channel/" + channel + "/" + ts + ".jpg");
				shot.put("timestamp", (int) ts);
				shot.put("meta", new JSONObject().put("x-screenshot-meta-adname", adAt(channel, ts * 1000) ? "pg" : ""));
				list.put(shot);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	/** a screenshot picture (served before the server's image placeholders), or null for any other path; the live
	 * one ("current") is not to be cached and carries its ad name, an ad frame carries "pg" */
	static StandInServer.Raw picture(StandInServer.Call call, String rawPath) {
		Matcher path = PICTURE.matcher(rawPath);
		if (!path.matches()) return null;
		int channel = Integer.parseInt(path.group(1));
		boolean current = "current".equals(path.group(2));
		boolean ad = adAt(channel, current ? StandInServer.now() : Long.parseLong(path.group(2)) * 1000);
		String headers = current ? "Cache-Control: no-cache\r\nx-screenshot-meta-adname: " + (ad ? "pg" : "") + "\r\n"
				: ad ? "x-screenshot-meta-adname: pg\r\n" : "";
		try {
			BufferedImage tv = ImageIO.read(new java.io.ByteArrayInputStream(resource("tv_prize.png")));
			BufferedImage out = new BufferedImage(tv.getWidth(), tv.getHeight(), BufferedImage.TYPE_INT_RGB);
			if ("thumbnail".equals(path.group(3))) {
				String size = call.param("size");
				int width = size == null ? 176 : Integer.parseInt(size);
				out = new BufferedImage(width, width * tv.getHeight() / tv.getWidth(), BufferedImage.TYPE_INT_RGB);
			}
			Graphics2D g = out.createGraphics();
			g.drawImage(tv, 0, 0, out.getWidth(), out.getHeight(), null);
			if ("watermark".equals(path.group(3))) {
				g.setColor(Color.WHITE);
				g.drawString("TV", out.getWidth() - 40, out.getHeight() - 16);
			}
			g.dispose();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(out, "jpg", bytes);
			return new StandInServer.Raw("image/jpeg", bytes.toByteArray(), headers);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] resource(String name) {
		try (InputStream in = Capture.class.getResourceAsStream("/capture/" + name)) {
			if (in == null) return null;
			return in.readAllBytes();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
