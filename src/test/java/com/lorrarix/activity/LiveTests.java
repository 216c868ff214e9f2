package com.lorrarix.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Account;

import java.util.concurrent.Callable;

import standin.Activities;
import standin.StandInServer;

/** Shared steps of the live activity tests: the stand-in server, a signed-in user, waiting for tasks. */
final class LiveTests {
	private LiveTests() {}

	/** starts the server with fresh seed data and signs in the seeded user 1001 */
	static void signIn(Context context) {
		StandInServer.start();
		StandInServer.reset();
		String[] session = Activities.signIn(1001);
		TokenStore store = TokenStore.getInstance(context);
		store.putString("accesstoken", session[0]);
		store.putString("accesssecret", session[1]);
		store.setUserId(1001);
		store.setNickname("观众小王");
		store.commit();
	}

	/** a seeded user signed in through a phone code, stored the way the logon screens store it */
	static Account signInByPhone(Application app, String phone) throws Exception {
		new ApiClient(app).requestLoginCode(phone);
		Account account = new ApiClient(app).verifyPhoneAccount(phone, StandInServer.lastCode(phone));
		TokenStore store = TokenStore.getInstance(app);
		store.put("accesstoken", account.getOauth().getToken());
		store.put("accesssecret", account.getOauth().getTokenSecret());
		store.setUserId(account.getUser().getId());
		store.setNickname(account.getUser().getNickname());
		store.commit();
		YLYApplication.currentUser = account.getUser();
		return account;
	}

	/** sets the server clock to today's hour:minute (local time), e.g. into or out of an advert's time */
	static void serverClockAt(int hour, int minute) {
		java.util.Calendar at = java.util.Calendar.getInstance();
		at.set(java.util.Calendar.HOUR_OF_DAY, hour);
		at.set(java.util.Calendar.MINUTE, minute);
		StandInServer.setClockOffset(at.getTimeInMillis() - System.currentTimeMillis());
	}

	/** runs the main looper until the condition holds (AsyncTasks work on their own threads) */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) return;
			if (System.currentTimeMillis() > end) fail("timed out");
			Thread.sleep(20);
		}
	}

	/** the page fragment the group pager shows at a position */
	static Fragment page(GroupActivity activity, int position) {
		return page((GroupActivityFragment) activity.getSupportFragmentManager().findFragmentById(com.lorrarix.R.id.intent_list), position);
	}

	/** the page fragment a group tab's (or screen's) pager shows at a position; null before the group is there */
	static Fragment page(GroupActivityFragment group, int position) {
		return group == null ? null
				: group.getChildFragmentManager().findFragmentByTag("android:switcher:" + com.lorrarix.R.id.pager + ":" + position);
	}
}
