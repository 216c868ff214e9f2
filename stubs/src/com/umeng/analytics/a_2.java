package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's obfuscated MobclickAgent (class com.umeng.analytics.a in
 * the SDK; named a_2 here because the package com.umeng.analytics.a exists), for the three calls
 * whose real MobclickAgent names are not known; the app's onPause, onResume and onEvent calls go
 * to MobclickAgent. Nothing is recorded or sent anywhere; every call returns at once.
 */
public class a_2 {
	/** SDK setup at launch. */
	public static void a() {
	}

	/** Page resume with a page name. */
	public static void a(Context context, String name) {
	}

	/** Error reporting / online configuration at launch. */
	public static void c(Context context) {
	}
}
