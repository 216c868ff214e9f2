package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the Baidu push SDK's PushManager. There is no push service to subscribe with, so
 * the push work is never started or bound (no bind result is broadcast), and tags are neither set
 * nor removed anywhere.
 */
public class PushManager {
	/**
	 * Starts the push work with the app's API key (the SDK's startWork also takes the login type
	 * before the key; the app passes only the key).
	 */
	public static void startWork(Context context, String apiKey) {
	}

	public static void setTags(Context context, List<String> tags) {
	}

	public static void delTags(Context context, List<String> tags) {
	}
}
