/*
 * Holds the shared state of a background update check: checkUpdate starts an UpdateThread, which
 * reads remote versions with parseVersion, fetches changed data files into the cache with
 * downloadFile, and reports through the listener. The listener is held through a SoftReference, so
 * callbacks are skipped once it has been cleared.
 */
package tv.pelsanix.imagecompare.update;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import me.wu.util.FileUtils;

public final class UpdateChecker {
    /**
     * Set by UpdateThread after comparing server and stored versions; null when the version
     * request failed.
     */
    VersionInfo remoteVersion;
    Context context;
    private SoftReference listenerRef = null;
    // bit 2: item.json updated, bit 1: file.json updated
    int updateFlags = 0;

    public UpdateChecker(Context context, UpdateListener updateListener) {
        this.context = context;
        this.listenerRef = new SoftReference(updateListener);
    }

    /**
     * Null when no listener was given or the reference has been cleared.
     */
    final UpdateListener getListener() {
        return this.listenerRef != null ? (UpdateListener)this.listenerRef.get() : null;
    }

    public final void checkUpdate() {
        new UpdateThread(this).start();
    }

    /**
     * Returns null on any failure, including a failed fetch or invalid JSON; keys missing from the
     * JSON read as 0.
     */
    static VersionInfo parseVersion(String str) {
        VersionInfo vi = null;
        try {
            VersionFetcher fetcher = new VersionFetcher(str);
            String json = fetcher.fetch();
            vi = new VersionInfo();
            JSONObject obj = new JSONObject(json);
            long v = obj.optLong("item_version");
            vi.itemVersion = v;
            v = obj.optLong("video_version");
            vi.videoVersion = v;
        } catch (Exception e) {
            e.printStackTrace();
            vi = null;
        }
        return vi;
    }

    /**
     * Copies the response body to tmp.tmp in the app's cache folder and only then renames it to
     * the given name. Returns false for a non-2xx status, a zero or unknown content length, or an
     * IOException; an interrupt during the copy throws a RuntimeException that reaches the caller.
     */
    final boolean downloadFile(String url, String f2) {
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        File file = new File(context.getCacheDir() + "/tv.pelsanix/");
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            HttpResponse res = client.execute(get);
            int status = res.getStatusLine().getStatusCode();
            if (status < 200 || status >= 300) {
                return false;
            }
            HttpEntity resEntity = res.getEntity();
            if (resEntity.getContentLength() <= 0){
                return false;
            }
            InputStream is = resEntity.getContent();
            FileOutputStream fos = null;
            if (null != is) {
                fos = new FileOutputStream(new File(
                        context.getCacheDir() + "/tv.pelsanix/tmp.tmp"));
                byte[] bs = new byte[1024];
                int i;
                while ((i = is.read(bs)) != -1) {
                    if (Thread.interrupted()) {
                        throw new RuntimeException("download cancel");
                    }
                    fos.write(bs, 0, i);
                }
            }
            fos.flush();
            if(fos!=null){
                fos.close();
            }
            FileUtils.renameFile(context.getCacheDir().toString() + "/tv.pelsanix/", "tmp.tmp", f2);
            return true;
        } catch (IOException e) {
        }
        return false;
    }
}
