package com.lorrarix.data.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Weibo sign-in when Weibo can't be reached from the phone. */
@RunWith(RobolectricTestRunner.class)
public class WeiboLoginManagerTest {
	private int errorCode;

	private Bundle data;

	@Test
	public void loginEndsInAuthErrorAndStoresNoToken() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WeiboLoginManager manager = new WeiboLoginManager(activity);
		manager.login(new WeiboAuthCallback() {
			@Override
			public void onError(int code) {
				errorCode = code;
			}

			@Override
			public void onComplete(Bundle bundle) {
				data = bundle;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(-4, errorCode);
		assertNull(data);
		assertFalse(WeiboOAuthToken.getInstance(activity).isValid());
	}
}
