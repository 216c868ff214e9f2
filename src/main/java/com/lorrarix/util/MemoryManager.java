package com.lorrarix.util;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Watches the system's memory warnings and passes them on to the app as the broadcast
 * "com.welrozo.lowmemory.broadcast", on which the image cache and the left menu drop what they hold.
 */
public final class MemoryManager implements ComponentCallbacks2 {

	public static final String ACTION_LOW_MEMORY = "com.welrozo.lowmemory.broadcast";

	private final Context context;

	public MemoryManager(Context context) {
		this.context = context;
	}

	public final void init() {
		// Registered on the application context, so the callbacks do not depend on any one
		// activity.
		context.getApplicationContext().registerComponentCallbacks(this);
	}

	/** The memory class of the device, in MB. */
	public final int getMemoryClass() {
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
	}

	@Override
	public void onLowMemory() {
		// A plain broadcast that any receiver registered for ACTION_LOW_MEMORY gets.
		context.sendBroadcast(new Intent(ACTION_LOW_MEMORY));
	}

	@Override
	public void onTrimMemory(int level) {
		// Forwards RUNNING_LOW and every higher level except UI_HIDDEN, which only means the UI
		// went out of view. RUNNING_MODERATE and lower are ignored.
		if (level >= TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_UI_HIDDEN)
			onLowMemory();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
}
