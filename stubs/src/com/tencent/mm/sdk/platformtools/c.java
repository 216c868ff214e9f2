package com.tencent.mm.sdk.platformtools;

/**
 * Stand-in for the WeChat SDK's obfuscated log helper; writes to the Android log.
 */
public class c {
	public static void b(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void c(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
