package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel screenshot server (a channel's capture_url) in the stand-in server: each channel lists its
 * last nine screenshots, oldest first, a minute apart; every screenshot is the seeded TV picture, served
 * whole, as a thumbnail (!thumbnail?size=N) or with a watermark (!watermark). Channels named in
 * stubs/data/capture/screenshots.json ("pg_channels") show the game advert: their middle screenshots carry
 * the ad name "pg" in the list and in the x-screenshot-meta-adname header of the image.
 */
public final class CaptureScreenshots implements HttpHandler {

    private static final Pattern LIST = Pattern.compile("/v1/screenshot/channel/(\\d+)/?");
    private static final Pattern IMAGE = Pattern.compile("/v1/screenshot/channel/(\\d+)/(current|\\d+)(?:\\.jpg)?(?:!(thumbnail|watermark))?");
    private static final long NEWEST = 1700000000L;
    private static final int COUNT = 9;

    private final Set<Integer> pgChannels = new HashSet<Integer>();

    public static CaptureScreenshots register(HttpServer server) throws IOException {
        CaptureScreenshots screenshots = new CaptureScreenshots();
        server.createContext("/v1/screenshot/", screenshots);
        return screenshots;
    }

    private CaptureScreenshots() throws IOException {
        try {
            JSONArray pg = new JSONObject(new String(read("screenshots.json"), "UTF-8")).getJSONArray("pg_channels");
            for (int i = 0; i < pg.length(); i++) {
                pgChannels.add(pg.getInt(i));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher list = LIST.matcher(path);
        Matcher image = IMAGE.matcher(path);
        if (list.matches()) {
            send(exchange, "application/json", list(base(exchange), Integer.parseInt(list.group(1))).getBytes("UTF-8"), null);
        } else if (image.matches()) {
            int channel = Integer.parseInt(image.group(1));
            long time = "current".equals(image.group(2)) ? NEWEST : Long.parseLong(image.group(2));
            String query = exchange.getRequestURI().getQuery();
            int size = query != null && query.startsWith("size=") ? Integer.parseInt(query.substring(5)) : 176;
            send(exchange, "image/jpeg", picture(image.group(3), size), adName(channel, time));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private String list(String base, int channel) {
        JSONArray list = new JSONArray();
        try {
            for (int i = COUNT - 1; i >= 0; i--) {
                long time = NEWEST - 60L * i;
                JSONObject meta = new JSONObject();
                String ad = adName(channel, time);
                if (ad != null) {
                    meta.put("x-screenshot-meta-adname", ad);
                }
                list.put(new JSONObject().put("url", base + "/v1/screenshot/channel/" + channel + "/" + time + ".jpg")
                        .put("timestamp", time).put("meta", meta));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list.toString();
    }

    /** "pg" for the three middle screenshots of an advert channel. */
    private String adName(int channel, long time) {
        long age = (NEWEST - time) / 60;
        return pgChannels.contains(channel) && age >= 3 && age <= 5 ? "pg" : null;
    }

    private static byte[] picture(String variant, int size) throws IOException {
        BufferedImage tv = ImageIO.read(CaptureScreenshots.class.getResourceAsStream("/capture/tv_prize.png"));
        BufferedImage out = tv;
        if ("thumbnail".equals(variant)) {
            out = new BufferedImage(size, size * tv.getHeight() / tv.getWidth(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(tv, 0, 0, out.getWidth(), out.getHeight(), null);
            g.dispose();
        } else if ("watermark".equals(variant)) {
            out = new BufferedImage(tv.getWidth(), tv.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(tv, 0, 0, null);
            g.setColor(Color.WHITE);
            g.drawString("TV", tv.getWidth() - 40, tv.getHeight() - 16);
            g.dispose();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BufferedImage rgb = out;
        if (out.getType() != BufferedImage.TYPE_INT_RGB) {
            rgb = new BufferedImage(out.getWidth(), out.getHeight(), BufferedImage.TYPE_INT_RGB);
            rgb.createGraphics().drawImage(out, 0, 0, null);
        }
        ImageIO.write(rgb, "jpg", bytes);
        return bytes.toByteArray();
    }

    private static String base(HttpExchange exchange) {
        URI uri = exchange.getRequestURI();
        if (uri.getScheme() != null) {
            return uri.getScheme() + "://" + uri.getRawAuthority();
        }
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private static void send(HttpExchange exchange, String type, byte[] body, String adName) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (adName != null) {
            exchange.getResponseHeaders().set("x-screenshot-meta-adname", adName);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static byte[] read(String name) throws IOException {
        InputStream in = CaptureScreenshots.class.getResourceAsStream("/capture/" + name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
