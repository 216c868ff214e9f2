/*
 * Sends a string as the "log" parameter to a fixed server endpoint and reports success only when
 * the reply is exactly "ok".
 */
package tv.pelsanix.imagecompare.ui.logs;

import me.wu.util.http.HttpRequest;

public final class LogUploader extends JsonpPatterns{

    public static boolean sendLog(String param) {
        HttpRequest request = new HttpRequest("http://assets.example/imageManager/api/log.jsp");
        request.addParam("log", param);
        return "ok".equals(request.execute());
    }
}
