/*
 * Uploads the recognition log in the background. Each line of the cache file becomes a JSON entry,
 * and the list is wrapped with device fields and sent through LogUploader. The file is deleted
 * only when sending reports success.
 */
package tv.pelsanix.imagecompare.ui.motion;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

import me.wu.util.Utils;
import tv.pelsanix.imagecompare.ui.logs.LogUploader;

final class UploadThread extends Thread {

    private final Context context;

    UploadThread(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            final String path = MotionMonitor.getLogFilePath(context);
            final File file = new File(path);
            // A missing file makes this throw; the outer catch prints it and nothing is sent.
            final BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

            final JSONArray list = new JSONArray();
            String line;
            while ((line = br.readLine()) != null) {
                final JSONObject json = new JSONObject();
                // Fields follow appendLog's order of time, id and source. A line with fewer than
                // three fields throws, which aborts the whole upload and keeps the file.
                final String[] items = line.split(",");
                json.put("logtime", items[0]);
                json.put("item_id", items[1]);
                json.put("item_type", items[2]);
                list.put(json);
            }

            final int length = list.length();
            // An empty file sends nothing and is left in place.
            if (length == 0) {
                br.close();
                return;
            }

            final JSONObject data = new JSONObject();
            data.put("list", list);
            data.put("device_id", Utils.getDeviceId(context));
            data.put("device_type", 0);
            data.put("device_ver", MotionMonitor.getDeviceVersion());

            final boolean success = LogUploader.sendLog(data.toString());

            br.close();
            if (success) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
