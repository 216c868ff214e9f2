package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the Baidu push SDK's PushManager. There is no push service to subscribe with, so
 * tags are neither set nor removed anywhere.
 */
public class PushManager {
	public static void setTags(Context context, List<String> tags) {
	}

	public static void delTags(Context context, List<String> tags) {
	}
}
