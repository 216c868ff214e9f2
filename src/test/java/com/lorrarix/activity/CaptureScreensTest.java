package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.lorrarix.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;
import tv.pelsanix.imagecompare.ui.ui.VideoCaptureActivity;

/** The capture screens reached from the app: the TV scan from the home screen's scan button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureScreensTest {

	@Before
	public void setUp() {
		StandInServer.start();
		StandInServer.reset();
	}

	@After
	public void tearDown() {
		System.clearProperty("capture.frame");
	}

	/** runs the main looper until the activity finishes (the capture screens decode on their own threads) */
	private static void untilFinished(Activity activity) throws InterruptedException {
		for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
	}

	@Test
	public void theScanButtonFindsTheTvPictureAndHomeShowsThePrize() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.getHomeFragment().getView().findViewById(R.id.button_right).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(VideoCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals(101, scan.requestCode);

		System.setProperty("capture.frame", new File(getClass().getResource("/capture/tv_prize.png").toURI()).getPath());
		VideoCaptureActivity capture = Robolectric.buildActivity(VideoCaptureActivity.class, scan.intent).setup().get();
		untilFinished(capture);
		shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("惊喜！发现宝物", shadowOf(dialog).getTitle().toString());
		assertEquals("周末大放送 有礼,详见:http://app.example:8080/api/static_client_page/prize_7.html",
				shadowOf(dialog).getMessage().toString());
	}
}
