package me.wu.util;

import android.util.Log;

/**
 * Stand-in for the image-compare helper library's debug log; writes to the Android log.
 */
public class DebugLog {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
