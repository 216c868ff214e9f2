package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK's obfuscated PushManager.startWork (named b_2 next to the SDK's
 * other obfuscated names). There is no push service here: nothing is started or bound, and no bind
 * result is broadcast.
 */
public class b_2 {
	public static void a(Context context, String apiKey) {
	}
}
