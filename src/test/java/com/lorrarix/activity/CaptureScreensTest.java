package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.Topic;
import com.welrozo.restclient.RestRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import tv.pelsanix.imagecompare.ui.ui.VideoCaptureActivity;

/** The capture screens reached from the app: the TV scan from the home screen's scan button, the channel screenshots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureScreensTest {

	@Before
	public void setUp() {
		// Reset follows start so each test sees the server's initial data, whatever earlier tests
		// posted or deleted.
		StandInServer.start();
		StandInServer.reset();
	}

	@After
	public void tearDown() {
		// Only the scan test sets this property, and clearing it after every test keeps a frame
		// path from carrying over into a later test.
		System.clearProperty("capture.frame");
	}

	@Test
	public void theScanButtonFindsTheTvPictureAndHomeShowsThePrize() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling the main looper runs posted work, so the home fragment's view exists before the
		// button is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		main.getHomeFragment().getView().findViewById(R.id.button_right).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(VideoCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// The scan is started for a result under request code 101, and the receiveResult call
		// below delivers the capture's answer against that same intent.
		assertEquals(101, scan.requestCode);

		// The property is set before the capture activity is built, so the frame path is already
		// in place when it starts.
		System.setProperty("capture.frame", new File(getClass().getResource("/capture/tv_prize.png").toURI()).getPath());
		VideoCaptureActivity capture = Robolectric.buildActivity(VideoCaptureActivity.class, scan.intent).setup().get();
		// Nothing here finishes the capture activity, so the wait ends only when the activity
		// finishes itself after handling the frame.
		LiveTests.waitFor(capture::isFinishing);
		// Feeding the capture's result code and intent into main's shadow does by hand what
		// Android would do when the started activity returns.
		shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("惊喜！发现宝物", shadowOf(dialog).getTitle().toString());
		assertEquals("周末大放送 有礼,详见:http://app.example:8080/api/static_client_page/prize_7.html",
				shadowOf(dialog).getMessage().toString());
		// The scan log lives in the capture activity's cache directory, and its last line ends
		// with the fields 7 and 0, where 7 is the same number as in prize_7 in the dialog message.
		String log = new String(Files.readAllBytes(new File(capture.getCacheDir(), "tv.pelsanix/l").toPath()), "UTF-8");
		assertTrue(log, log.endsWith(",7,0\n"));
		// "打开" shows the prize's page, which the server has
		shadowOf(main).clearNextStartedActivities();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
		// Fetching the URL through RestRequest checks that the page the dialog links to is really
		// served.
		String page = (String) new RestRequest(main).execute(web.getStringExtra("url"));
		assertTrue(page, page.contains("周末大放送"));
	}

	/** signed in, channel 1's timeline with its capture button tapped */
	private static TopicTimelineActivity captureChannel1() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000001");
		// The timeline gets channel 1, its topic name, the cancapture flag and the capture host,
		// all before setup builds its views.
		Intent open = new Intent(app, TopicTimelineActivity.class).putExtra("topicname", "北京卫视").putExtra("channelid", 1)
				.putExtra("cancapture", true).putExtra("capture_url", "http://capture.example:8080");
		TopicTimelineActivity timeline = Robolectric.buildActivity(TopicTimelineActivity.class, open).setup().get();
		timeline.findViewById(R.id.timeline_capture).performClick();
		return timeline;
	}

	@Test
	public void aChannelsScreenshotsAreListedShakenAgainSavedAndPosted() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Registering an accelerometer with the shadow sensor manager gives getDefaultSensor below
		// a sensor to return and a sensor to send the synthetic shake from.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		TopicTimelineActivity timeline = captureChannel1();
		Intent[] started = new Intent[1];
		// A one-element array lets the lambda hand back the intent it found, because a lambda can
		// only capture effectively final locals.
		LiveTests.waitFor(() -> (started[0] = shadowOf(timeline).getNextStartedActivity()) != null);
		assertEquals(9, started[0].getStringArrayListExtra("urlsList").size());

		ScreenShotActivity shots = Robolectric.buildActivity(ScreenShotActivity.class, started[0]).setup().get();
		LiveTests.waitFor(() -> shots.screenshotBitmap != null);
		// Emptying the list first means the count reaching 9 below can only come from the shake,
		// not from the first load.
		shots.imageUrls.clear();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {40, 0, 9.8f}).build());
		LiveTests.waitFor(() -> shots.imageUrls.size() == 9);
		assertTrue(((String) shots.imageUrls.get(8)).endsWith(".jpg!watermark"));

		shots.findViewById(R.id.button_right_icon).performClick();
		// The expected text comes from the same string resource, formatted with the place name, so
		// only that argument is fixed by the test.
		assertEquals(app.getString(R.string.tip_saved_share_loc, "手机相册"), ShadowToast.getTextOfLatestToast());
		shots.findViewById(R.id.btn_post).performClick();
		PostMsgActivity post = Robolectric.buildActivity(PostMsgActivity.class, shadowOf(shots).getNextStartedActivity()).setup().get();
		post.contentEdit.setText("#北京卫视# 截到的画面");
		post.rightButton.performClick();
		LiveTests.waitFor(shots::isFinishing);
		Topic posted = (Topic) new ApiClient(app).listAllStatuses(0).items.get(0);
		// The posted status's original image URL must begin with the last screenshot URL, so the
		// post carries the watermarked screenshot.
		assertTrue(posted.getOriginalImageUrl(), posted.getOriginalImageUrl().startsWith((String) shots.imageUrls.get(8)));
	}

	@Test
	public void dismissingTheLoadingDialogStillEndsItsAnimation() throws Exception {
		TopicTimelineActivity timeline = captureChannel1();
		// cancel() on the loading dialog takes the path the back key would take.
		ShadowDialog.getLatestDialog().cancel(); // the back key
		LiveTests.waitFor(() -> shadowOf(timeline).getNextStartedActivity() != null);
		// LiveTests.runFor gets 2000 ms and a check that no live thread's stack contains a
		// FrameAnimationRunnable frame, so the animation thread must stop even though its dialog
		// was cancelled.
		assertTrue(LiveTests.runFor(2000, () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("FrameAnimationRunnable"))));
	}

	@Test
	public void aChannelShowingTheGameAdvertOpensTheGameInsteadOfTheList() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000001");
		LiveTests.serverClockAt(20, 57); // channel 3's advert airs
		// The screenshot screen is opened directly for channel 3, without going through a
		// timeline.
		Intent open = new Intent(app, ScreenShotActivity.class).putExtra("channelid", 3)
				.putExtra("capture_url", "http://capture.example:8080");
		ScreenShotActivity shots = Robolectric.buildActivity(ScreenShotActivity.class, open).setup().get();
		Intent[] started = new Intent[1];
		LiveTests.waitFor(() -> (started[0] = shadowOf(shots).getNextStartedActivity()) != null);

		assertEquals(OpenLinkGameActivity.class.getName(), started[0].getComponent().getClassName());
		// The game's bottle image is a screenshot path under channel 3.
		assertTrue(started[0].getStringExtra("bottleimage").contains("/v1/screenshot/channel/3/"));
		assertEquals("截到广告了，可以玩游戏赢大奖！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
