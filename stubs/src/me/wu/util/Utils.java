package me.wu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import tv.pelsanix.imagecompare.core.Template;
import tv.pelsanix.imagecompare.core.image.Picture;
import tv.pelsanix.imagecompare.corner.ShapeDetector;
import tv.pelsanix.imagecompare.hash.Matcher2;

/**
 * Stands in for me.wu.util.Utils of the capture helper library (not public): the frame matcher that
 * me.wu.capture.MediaCapture sets up, saving a frame as JPEG, and the device id sent with the match log.
 */
public final class Utils {

    /** Matches nothing until MediaCapture has loaded templates. */
    public static volatile FrameMatcher matcher = new FrameMatcher(null, null);

    private Utils() {
    }

    public static void saveBitmap(String path, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** ANDROID_ID, or else an id made once and kept in the preferences. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            android.content.SharedPreferences prefs = context.getSharedPreferences("me.wu.util", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", id).commit();
            }
        }
        return id;
    }

    /**
     * One frame through the library: the detector finds the candidate areas, the matcher scores each,
     * and the best template comes back (its image is the area it matched), or null.
     */
    public static final class FrameMatcher {
        private final ShapeDetector detector;
        private final Matcher2 matcher;

        public FrameMatcher(ShapeDetector detector, Matcher2 matcher) {
            this.detector = detector;
            this.matcher = matcher;
        }

        public synchronized Template match(Bitmap bitmap) {
            if (matcher == null) {
                return null;
            }
            List candidates = detector.detect(new Picture(bitmap));
            if (candidates == null) {
                return null;
            }
            Template best = null;
            for (Object candidate : candidates) {
                Template template = matcher.match((Picture) candidate);
                if (template != null && (best == null || template.score > best.score)) {
                    best = template;
                }
            }
            return best;
        }
    }
}
