package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;
import com.lorrarix.data.config.WeiboOAuthToken;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Shared steps of the live activity tests: the stand-in server, a signed-in user, waiting for tasks. */
public final class LiveTests {
	private LiveTests() {}

	/** the phone login screen as the left menu's login (LogonActivity) opens it, once it has sent a code to the phone */
	static LogonPhoneActivity phoneScreenWithCode(Application app, String phone) throws Exception {
		LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
		// Earlier starts are cleared so the intent read below is the one the phone button starts.
		shadowOf(app).clearNextStartedActivities();
		logon.findViewById(R.id.logon_phone).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LogonPhoneActivity.class.getName(), next.getComponent().getClassName());
		LogonPhoneActivity screen = Robolectric.buildActivity(LogonPhoneActivity.class, next).setup().get();
		((EditText) screen.findViewById(R.id.mobile_edit)).setText(phone);
		// Toasts are reset so the wait below can only be met by the toast of this code request.
		ShadowToast.reset();
		screen.findViewById(R.id.verifybtn).performClick();
		// The code is sent off the main thread, so the looper is run until its toast shows.
		waitFor(() -> "登陆码已发送，请查看摇乐摇发送的短信".equals(ShadowToast.getTextOfLatestToast()));
		return screen;
	}

	/** a seeded user signed in through the app's phone login screen with the code the server sent; the user the app keeps */
	public static User signInByPhone(Application app, String phone) throws Exception {
		LogonPhoneActivity screen = phoneScreenWithCode(app, phone);
		((EditText) screen.findViewById(R.id.vcode_edit)).setText(StandInServer.lastCode(phone));
		screen.findViewById(R.id.submit).performClick();
		waitFor(screen::isFinishing);
		// Cleared so callers waiting for a toast of their own do not stop on the login's.
		ShadowToast.reset();
		return YLYApplication.currentUser;
	}

	/** a Weibo account the server does not know (code 50100) opens the registration form, filled in but for the terms */
	static RegisterActivity registerAfter50100(Application app) throws Exception {
		WeiboOAuthToken weibo = WeiboOAuthToken.getInstance(app);
		weibo.put("accesstoken", "WBNEW0001");
		weibo.commit();
		LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
		logon.loginType = "com.lorrarix.login.type.sina";
		Bundle profile = new Bundle();
		profile.putString("nickname", "微博新人");
		profile.putString("gender", "f");
		new TokenLogonCallback(logon).onComplete(profile);
		// A one-element array, since the lambda may only capture effectively final locals yet must
		// hand out the intent it found; getNextStartedActivity removes what it returns, so it can
		// be read only once.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(RegisterActivity.class.getName(), next[0].getComponent().getClassName());
		RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, next[0]).setup().get();
		assertEquals("微博新人", ((EditText) form.findViewById(R.id.registerAccountInput)).getText().toString());
		((EditText) form.findViewById(R.id.registerNicknameInput)).setText("new1@example.com");
		((EditText) form.findViewById(R.id.registerPasswordInput)).setText("secret9");
		return form;
	}

	/** a new user, without a phone, signed up through the Weibo registration; the user the app keeps */
	public static User signUpByWeibo(Application app) throws Exception {
		RegisterActivity form = registerAfter50100(app);
		((CheckBox) form.findViewById(R.id.registerAgreeCheckBox)).setChecked(true);
		form.findViewById(R.id.btnRegisterSubmit).performClick();
		waitFor(form::isFinishing);
		return YLYApplication.currentUser;
	}

	/** sets the server clock to today's hour:minute (local time), e.g. into or out of an advert's time */
	static void serverClockAt(int hour, int minute) {
		java.util.Calendar at = java.util.Calendar.getInstance();
		at.set(java.util.Calendar.HOUR_OF_DAY, hour);
		at.set(java.util.Calendar.MINUTE, minute);
		// Seconds and milliseconds stay those of now, so the offset is whole minutes. At 10:00:30,
		// serverClockAt(19, 27) gives about +9h27m, and an hour earlier than now gives a negative
		// offset.
		StandInServer.setClockOffset(at.getTimeInMillis() - System.currentTimeMillis());
	}

	/** runs the main looper, its clock moving on, until the condition holds (AsyncTasks work on their own threads) */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The limit is 20000 ms of wall time, not of looper time.
		if (!runFor(20000, condition)) fail("timed out");
	}

	/** runs the main looper for up to ms, or until the condition holds; whether it holds (for screens that may rightly go on) */
	public static boolean runFor(long ms, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			// Each pass moves the looper's clock 200 ms on, so delayed posts come due however fast
			// the wall clock runs.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			// TRUE.equals lets a null answer count as false instead of failing on unboxing.
			if (Boolean.TRUE.equals(condition.call())) return true;
			// The condition is checked before the deadline, so there is always at least one pass,
			// even when ms is 0.
			if (System.currentTimeMillis() > end) return false;
			// The short real sleep gives background threads time to post their results.
			Thread.sleep(20);
		}
	}

	/** a fragment shown in a bare activity, its transaction run */
	public static <F extends Fragment> F show(F fragment) {
		FragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// commit only queues the transaction. Running it now gives the fragment its view before it
		// is returned.
		host.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	/** the page fragment the group pager shows at a position */
	static Fragment page(GroupActivity activity, int position) {
		// If the group fragment has not been added yet, this is null, and so is the page.
		return page((GroupActivityFragment) activity.getSupportFragmentManager().findFragmentById(com.lorrarix.R.id.intent_list), position);
	}

	/** the page fragment a group tab's (or screen's) pager shows at a position; null before the group is there */
	static Fragment page(GroupActivityFragment group, int position) {
		// This is the tag FragmentPagerAdapter gives its pages; position 2 is "android:switcher:"
		// + R.id.pager + ":2". A page never made has no fragment under that tag, and null comes
		// back.
		return group == null ? null
				: group.getChildFragmentManager().findFragmentByTag("android:switcher:" + com.lorrarix.R.id.pager + ":" + position);
	}
}
