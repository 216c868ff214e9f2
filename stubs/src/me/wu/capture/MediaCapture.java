package me.wu.capture;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONException;

import me.wu.util.Utils;
import tv.pelsanix.imagecompare.corner.CornerFinder;
import tv.pelsanix.imagecompare.corner.ShapeDetector;
import tv.pelsanix.imagecompare.corner.WholeImageDetector;
import tv.pelsanix.imagecompare.hash.EdgeMatcher;
import tv.pelsanix.imagecompare.hash.Matcher2;
import tv.pelsanix.imagecompare.hash.TemplateHashMatcher;

/**
 * Stands in for me.wu.capture.MediaCapture of the capture helper library (not public). It loads the
 * templates that the library's update code downloads into cacheDir/tv.pelsanix/ and sets Utils.matcher:
 * mode 1 (TV picture) reads file.json, finds the screen by its corner marks (CornerFinder) and matches
 * it by hash (TemplateHashMatcher); mode 2 (an item) reads item.json and matches the whole frame by
 * its edges (EdgeMatcher). Each file is a JSON array of templates in the matcher's own keys.
 */
public final class MediaCapture {

    public static MediaCapture instance;

    public MediaCapture(Context context, int mode) throws IOException, JSONException {
        File file = new File(context.getCacheDir(), "tv.pelsanix/" + (mode == 2 ? "item.json" : "file.json"));
        JSONArray templates = new JSONArray(read(file));
        ShapeDetector detector = mode == 2 ? new WholeImageDetector() : new CornerFinder();
        Matcher2 matcher = mode == 2 ? new EdgeMatcher() : new TemplateHashMatcher();
        matcher.load(templates);
        Utils.matcher = new Utils.FrameMatcher(detector, matcher);
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
