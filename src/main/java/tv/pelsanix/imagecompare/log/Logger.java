/*
 * Gates debug output behind the static debugEnabled flag and writes it to Android's log under the
 * tag "decode"; a null argument is logged as an empty string.
 */
package tv.pelsanix.imagecompare.log;

import android.util.Log;

public final class Logger {
    public static boolean debugEnabled = false;
    public static boolean verboseEnabled = false;

    public static void logDebug(Object obj) {
        if (debugEnabled) {
            Log.d("decode", obj == null ? "" : obj.toString());
        }
    }

    public static void log(Object obj) {
        logDebug(obj);
    }

    public static void logTrace(Object obj) {
        if (debugEnabled) {
            Log.d("decode", obj == null ? "" : obj.toString());
        }
    }
}
