package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.database.DistrictDatabase;
import com.welrozo.webbridge.WebViewBridge;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Start-up, the main screen's menu and the push badge, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
	private Application app;

	@Before
	public void setUp() {
		StandInServer.start();
		StandInServer.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/** runs the main looper until an activity was started (start-up's version check runs in the background) */
	private Intent nextStarted() throws Exception {
		// The one-element array carries the intent out of the lambda.
		Intent[] next = new Intent[1];
		LiveTests.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	/** the badge of the tab whose indicator reads label */
	private static TextView tabBadge(View view, String label) {
		TextView text = (TextView) view.findViewById(R.id.tabitem_label);
		// The label must sit directly in this view, so an ancestor that merely contains some tab's
		// label is not taken for that tab.
		if (text != null && text.getParent() == view && label.contentEquals(text.getText())) {
			return (TextView) view.findViewById(R.id.tabitem_badge);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView badge = tabBadge(((ViewGroup) view).getChildAt(i), label);
				if (badge != null) return badge;
			}
		}
		return null;
	}

	private MainActivity mainScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs what setup posted so the menu and tabs are in place.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void startUpOpensTheMainScreenWithHomeAndTheDistricts() throws Exception {
		// A stored guide key counts as the guide seen, so start-up goes to the main screen.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("guide", "guide").commit();
		Robolectric.buildActivity(StartUpActivity.class).setup();
		Intent next = nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(MainActivity.class, next).setup().get().getHomeFragment().isAdded());
		// Start-up has also filled the district database.
		assertFalse(DistrictDatabase.getDistricts(app, 0).isEmpty());
	}

	@Test
	public void firstRunOpensTheGuide() throws Exception {
		Robolectric.buildActivity(StartUpActivity.class).setup();
		assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("guide"));
	}

	/** start-up of the first version (seq 1): the prompt to update to the newest */
	private AlertDialog updatePrompt() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("guide", "guide").commit();
		// Pretends the installed app is version 1, older than the server's newest, so the prompt
		// appears.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.lorrarix").versionCode = 1;
		Robolectric.buildActivity(StartUpActivity.class).setup();
		LiveTests.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionPromptsAndLaterGoesOn() throws Exception {
		AlertDialog dialog = updatePrompt();
		assertEquals("发现新版摇乐摇,版本号1.2,是否进行更新?", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("修复若干问题"));
		// Later dismisses the prompt and start-up goes on to the main screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void updateNowDownloadsTheApkAndStartsTheInstaller() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as a phone has it
		updatePrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent installer = nextStarted();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(installer.getData().getPath());
		assertEquals(new File(YLYApplication.getRootDir(), "update.apk"), apk);
		assertEquals(22, apk.length());
	}

	@Test
	public void menuSwitchesTheContentAndSettingsOpenAbout() throws Exception {
		MainActivity main = mainScreen();
		main.findViewById(R.id.menu_settings).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingFragment);
		// Choosing a menu entry also closes the sliding menu.
		assertFalse(main.getSlidingMenu().isMenuShowing());
		// the shake sensitivity opens at 30 and keeps that position when opened again
		main.findViewById(R.id.suggest_tips_modify).performClick();
		main.findViewById(R.id.suggest_tips_modify).performClick();
		assertEquals(30, ((android.widget.SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sens_val_seek)).getProgress());
		main.findViewById(R.id.about).performClick();
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.menu_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeTabFragment);
	}

	@Test
	public void leftMenuOpensTheAdWallWithItsEmptySlot() throws Exception {
		MainActivity main = mainScreen();
		assertEquals(View.VISIBLE, main.findViewById(R.id.menu_umxp).getVisibility());
		main.findViewById(R.id.menu_umxp).performClick();
		Intent next = nextStarted();
		// UMXPTabFragment is started as an activity, so it is built as one below.
		assertEquals(UMXPTabFragment.class.getName(), next.getComponent().getClassName());
		UMXPTabFragment wall = Robolectric.buildActivity(UMXPTabFragment.class, next).setup().get();
		// The empty slot: the list has no rows.
		assertEquals(0, ((ViewGroup) wall.findViewById(R.id.listview)).getChildCount());
	}

	@Test
	public void pageScriptCallFromTheWebViewsThreadShowsOnTheMainThread() throws Exception {
		Intent intent = new Intent(app, WebRecommActivity.class).putExtra("url", "http://app.example:8080/api/static_client_page/hybrid.html");
		WebRecommActivity page = Robolectric.buildActivity(WebRecommActivity.class, intent).setup().get();
		WebViewBridge bridge = (WebViewBridge) shadowOf(page.webView).getJavascriptInterface("Injection");
		// The bridge is called from another thread; join makes sure the call has returned first.
		Thread script = new Thread(() -> bridge.invokeNative("sllNativeTakePhoto", "{}", 7));
		script.start();
		script.join();
		// The dialog appears only once the main looper runs, so the call was posted to the main
		// thread rather than shown on the calling one.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pushMentionShowsOnTheMessageTabBadge() throws Exception {
		// Both unread counts start at 0, so one mention makes the badge read 1.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("atmeunread", "0").putString("commentmeunread", "0").commit();
		MainActivity main = mainScreen();
		Intent push = new Intent("com.baidu.android.pushservice.action.MESSAGE");
		push.putExtra("message_string", "{\"message\":\"有人提到了你\",\"data\":{\"t\":\"AT\"}}");
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		TextView badge = tabBadge(main.getHomeFragment().getView(), app.getString(R.string.home_tab_msgbox));
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("有人提到了你", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpPageComesFromTheServer() throws Exception {
		HelpInfoActivity help = Robolectric.buildActivity(HelpInfoActivity.class).setup().get();
		LiveTests.waitFor(() -> shadowOf(help.webView).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(help.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("登录后即可参加节目互动") && html.contains("gotoFeedback"));
	}

	@Test
	public void memoryScreenCountsWhatItHolds() {
		MemoryUsageActivity memory = Robolectric.buildActivity(MemoryUsageActivity.class).setup().get();
		// intBuffers is static and may still hold data from earlier tests, so the count is taken
		// first.
		int held = MemoryUsageActivity.intBuffers.size();
		memory.findViewById(R.id.addData).performClick();
		// Each add holds 1 MB more; e.g. with 2 held the text reads 3.0 MB.
		assertEquals(String.format("%.1f MB", held + 1.0), ((TextView) memory.findViewById(R.id.dataSize)).getText().toString());
		memory.findViewById(R.id.removeData).performClick();
		assertEquals(held, MemoryUsageActivity.intBuffers.size());
	}

	@Test
	public void htmlPageShowsTheGivenTitleAndHtml() {
		Intent intent = new Intent(app, HtmlviewActivity.class).putExtra("title", "活动规则").putExtra("html", "<p>规则</p>");
		HtmlviewActivity page = Robolectric.buildActivity(HtmlviewActivity.class, intent).setup().get();
		assertEquals("活动规则", ((TextView) page.findViewById(R.id.title_label)).getText().toString());
		// The html is loaded exactly as given.
		assertEquals("<p>规则</p>", shadowOf(page.webView).getLastLoadDataWithBaseURL().data);
	}
}
