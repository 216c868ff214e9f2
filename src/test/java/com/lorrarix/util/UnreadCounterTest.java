package com.lorrarix.util;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The unread counters a push writes are the ones the message screens read: one String preference
 * per counter and one AppUtils field. PushMessageReceiver and the readers do not compile yet, so
 * this takes their steps (push/PushMessageReceiver:72-87, activity/UnreadCountReceiver2:25-32).
 */
@RunWith(RobolectricTestRunner.class)
public class UnreadCounterTest {

	private final SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private void pushAtMe() {
		if (prefs.contains("atmeunread"))
			AppUtils.atMeUnreadCount = Integer.parseInt(prefs.getString("atmeunread", null));
		AppUtils.atMeUnreadCount++;
		prefs.edit().putString("atmeunread", String.valueOf(AppUtils.atMeUnreadCount)).commit();
	}

	private void pushReply() {
		if (prefs.contains("commentmeunread"))
			AppUtils.unreadCommentCount = Integer.parseInt(prefs.getString("commentmeunread", null));
		AppUtils.unreadCommentCount++;
		prefs.edit().putString("commentmeunread", String.valueOf(AppUtils.unreadCommentCount)).commit();
	}

	@Test
	public void screenReadsWhatPushesWrote() {
		AppUtils.atMeUnreadCount = 0;
		AppUtils.unreadCommentCount = 0;
		pushAtMe();
		pushAtMe();
		pushReply();
		// the screen re-reads the store
		AppUtils.atMeUnreadCount = Integer.parseInt(prefs.getString("atmeunread", null));
		AppUtils.unreadCommentCount = Integer.parseInt(prefs.getString("commentmeunread", null));
		assertEquals(2, AppUtils.atMeUnreadCount);
		assertEquals(1, AppUtils.unreadCommentCount);
	}
}
