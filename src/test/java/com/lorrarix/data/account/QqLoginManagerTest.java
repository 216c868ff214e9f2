package com.lorrarix.data.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** QQ sign-in and photo upload when QQ can't be reached from the phone. */
@RunWith(RobolectricTestRunner.class)
public class QqLoginManagerTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private final QqLoginManager manager = new QqLoginManager(activity);

	private int errorCode;

	private Bundle data;

	private final QqAuthCallback callback = new QqAuthCallback() {
		@Override
		public void onError(int code) {
			errorCode = code;
		}

		@Override
		public void onComplete(Bundle bundle) {
			data = bundle;
		}
	};

	@Test
	public void loginEndsInNetworkErrorAndStoresNoToken() {
		manager.login(callback);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(-2, errorCode);
		assertNull(data);
		assertFalse(QqOAuthToken.getInstance(activity).isValid());
	}

	@Test
	public void pictureUploadReportsNetworkErrorThroughHandler() {
		manager.uploadPicture(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), callback);
		assertEquals(0, errorCode);

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-2, errorCode);
		assertNull(data);
	}
}
