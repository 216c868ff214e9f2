package com.lorrarix.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A low-memory warning reaches the app's receivers as com.welrozo.lowmemory.broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MemoryManagerTest {

	@Test
	public void lowMemorySendsTheBroadcast() {
		Application app = RuntimeEnvironment.getApplication();
		// Exactly one broadcast is expected, so the loop counts every match and a duplicate fails
		// the test.
		app.onLowMemory();
		int sent = 0;
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if ("com.welrozo.lowmemory.broadcast".equals(i.getAction()))
				sent++;
		assertEquals(1, sent);
	}
}
