package com.lorrarix.util;

import android.content.Context;

/** A short message to the user, as a toast. */
public final class MessageUtils {

	private MessageUtils() {
	}

	public static void show(Context context, String message) {
		// Delegates to ToastUtils, so the text appears as a short toast.
		ToastUtils.show(context, message);
	}
}
