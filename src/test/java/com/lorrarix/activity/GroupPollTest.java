package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.activity.zmhs.ZMHSActivity;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.PollActivityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Group poll (two-option PollActivityFragment under GroupActivity, four-contestant poll in the contest hub): a vote changes the counts, one vote per user. */
@RunWith(RobolectricTestRunner.class)
public class GroupPollTest {
	private GroupActivity activity;
	private FragmentTabHost tabs;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		StandInServer.reset();
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
				.putExtra("group_activity_id", "602").putExtra("title", "红蓝大对决")
				.putExtra("group_activity_class", PollActivityFragment.class.getName());
		activity = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
		// The counts are bound only once the activity info has loaded, so the test waits for the
		// page, its view and the info.
		LiveTests.waitFor(() -> page() != null && page().getView() != null && page().activityInfo != null);
	}

	private PollActivityFragment page() {
		// The poll is the pager's first page.
		return (PollActivityFragment) LiveTests.page(activity, 0);
	}

	private String text(int id) {
		return ((TextView) page().getView().findViewById(id)).getText().toString();
	}

	@Test
	public void voteChangesTheCountsOnce() throws Exception {
		assertEquals("4票", text(R.id.option1_vote_count));
		assertEquals("3票", text(R.id.option2_vote_count));

		page().getView().findViewById(R.id.option2_text).performClick();
		// Option 2 goes from 3 to 4 votes; option 1 stays at 4, so there are 8 participants.
		LiveTests.waitFor(() -> "4票".equals(text(R.id.option2_vote_count)));
		assertEquals("4票", text(R.id.option1_vote_count));
		assertEquals("已参与", text(R.id.poll_status));
		assertEquals("8", text(R.id.poll_participant_count));
		// the option views no longer take taps
		assertFalse(page().getView().findViewById(R.id.option1_text).hasOnClickListeners());
	}

	/** opens the contest hub's four-contestant poll tab and waits for its page */
	private FourPollGroupActivityFragment openFourPoll() throws Exception {
		// The hub takes the server's dynamic object "zmhs1" as a Parcelable extra.
		Intent intent = new Intent(activity, ZMHSActivity.class).putExtra("zmhs", (Parcelable) new ApiClient(activity).getDynamicObject("zmhs1"));
		ZMHSActivity hub = Robolectric.buildActivity(ZMHSActivity.class, intent).setup().get();
		tabs = (FragmentTabHost) hub.findViewById(android.R.id.tabhost);
		tabs.setCurrentTabByTag("4group");
		// The pending transaction is run so the tab's fragment can be found by its tag.
		hub.getSupportFragmentManager().executePendingTransactions();
		GroupActivityFragment group = (GroupActivityFragment) hub.getSupportFragmentManager().findFragmentByTag("4group");
		FourPollGroupActivityFragment[] page = new FourPollGroupActivityFragment[1];
		LiveTests.waitFor(() -> (page[0] = (FourPollGroupActivityFragment) group.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0")) != null && page[0].pollInfo != null);
		return page[0];
	}

	private static String votes(FourPollGroupActivityFragment page, int id) {
		return ((TextView) page.getView().findViewById(id)).getText().toString();
	}

	/** the picks are voted on leaving the tab; back on it the page shows the new counts */
	@Test
	public void fourContestantVoteShowsTheNewCountsBackOnTheTab() throws Exception {
		FourPollGroupActivityFragment page = openFourPoll();
		assertEquals("2票", votes(page, R.id.poll_option_1_votes));
		page.getView().findViewById(R.id.poll_option_1_text).performClick(); // 小红
		page.getView().findViewById(R.id.poll_option_3_text).performClick(); // 小明
		// A new pollInfo object, not the same one, marks the reload after the vote sent on leaving
		// the tab.
		PollActivityInfo before = page.pollInfo;
		tabs.setCurrentTabByTag("baomin");
		LiveTests.waitFor(() -> page.pollInfo != before);

		tabs.setCurrentTabByTag("4group");
		LiveTests.waitFor(() -> page.getView() != null);
		// 小红 goes from 2 to 3 votes; 小明 reaches 6.
		assertEquals("3票", votes(page, R.id.poll_option_1_votes));
		assertEquals("6票", votes(page, R.id.poll_option_3_votes));
		assertTrue(page.resultDialog.isShowing());
	}

	@Test
	public void refusedFourContestantVoteShowsTheError() throws Exception {
		FourPollGroupActivityFragment page = openFourPoll();
		// The same user votes 6134 on poll 613 first, so the page's own vote is refused with error
		// 30801.
		new ApiClient(activity).votePollActivity(613, "6134"); // voted meanwhile on another phone
		page.getView().findViewById(R.id.poll_option_1_text).performClick();
		tabs.setCurrentTabByTag("baomin");
		LiveTests.waitFor(() -> "操作失败，请稍后再试(错误码30801)".equals(ShadowToast.getTextOfLatestToast()));
	}
}
