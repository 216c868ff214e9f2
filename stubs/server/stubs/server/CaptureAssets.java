package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The capture library's asset host (http://assets.example/imageManager/...) in the stand-in server:
 * the template version and the TV and item templates, seeded from stubs/data/capture, and the match
 * log upload, which keeps each posted log and answers "ok" (or "error" for a log that is not JSON).
 */
public final class CaptureAssets implements HttpHandler {

    private static final String DOWNLOAD = "/imageManager/download/140220/";

    /** The logs posted so far, newest last. */
    public final List<JSONObject> logs = new ArrayList<JSONObject>();

    public static CaptureAssets register(HttpServer server) {
        CaptureAssets assets = new CaptureAssets();
        server.createContext("/imageManager/", assets);
        return assets;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals(DOWNLOAD + "version.txt")) {
            body = resource("version.txt");
        } else if (path.equals(DOWNLOAD + "video/file.json")) {
            body = resource("file.json");
        } else if (path.equals(DOWNLOAD + "item/item.json")) {
            body = resource("item.json");
        } else if (path.equals("/imageManager/api/log.jsp") && "POST".equals(exchange.getRequestMethod())) {
            body = log(new String(read(exchange.getRequestBody()), "UTF-8")).getBytes("UTF-8");
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private synchronized String log(String form) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.startsWith("log=")) {
                try {
                    logs.add(new JSONObject(URLDecoder.decode(pair.substring(4), "UTF-8")));
                    return "ok";
                } catch (JSONException e) {
                    return "error";
                }
            }
        }
        return "error";
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = CaptureAssets.class.getResourceAsStream("/capture/" + name);
        return in == null ? null : read(in);
    }

    private static byte[] read(InputStream in) throws IOException {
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
