package com.lorrarix.activity;

import static com.lorrarix.activity.LiveTests.show;
import static com.lorrarix.activity.LiveTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.EPG;
import com.lorrarix.bean.tvFeedInfo;
import com.lorrarix.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The TV guide, a channel's week, the EPG grid and the programme feed with likes. */
@RunWith(RobolectricTestRunner.class)
public class TvGuideTest {
	@Before
	public void setUp() {
		StandInServer.start();
		StandInServer.reset();
		CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void tvGuideListsEveryChannelWithWhatIsOnNow() throws Exception {
		final EPGListFragment guide = show(new EPGListFragment());
		// Fourteen channels are listed. The loop runs only after all of them have loaded.
		waitFor(() -> guide.items.size() == 14);
		for (Object item : guide.items) {
			EPG epg = (EPG) item;
			// The channel name is the failure message, so a failure names the channel whose
			// programme is not on now.
			assertTrue(epg.getChannel().getName(), AppUtils.isNowBetween(epg.getStartTime(), epg.getEndTime()));
		}
		// The row comes straight from the adapter, so no laid-out list is needed.
		View firstRow = guide.adapter.getView(0, null, guide.listView);
		assertEquals(((EPG) guide.items.get(0)).getProgram().getName(),
				((Button) firstRow.findViewById(R.id.isplayprogramname)).getText().toString());
	}

	@Test
	public void channelWeekOpensOnTodayAndMovesToAnotherDay() throws Exception {
		android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), WeekTVShowActivity.class);
		intent.putExtra("channelid", 3);
		intent.putExtra("channelname", "北京科教");
		final WeekTVShowActivity week = Robolectric.buildActivity(WeekTVShowActivity.class, intent).setup().get();
		// The list holds one day's programmes for the channel, seven of them.
		waitFor(() -> week.items.size() == 7);
		String today = AppUtils.formatDate(new java.util.Date(), "yyyy-MM-dd");
		assertTrue(week.items.get(0).getStartTime().startsWith(today));
		assertEquals("北京科教", ((TextView) week.findViewById(R.id.title_label)).getText().toString());

		// The third time bar is the day after today.
		week.findViewById(R.id.timebar3_layout).performClick();
		// Tomorrow is now plus 86,400,000 ms, which is 24 h.
		String tomorrow = AppUtils.formatDate(new java.util.Date(System.currentTimeMillis() + 86400000L), "yyyy-MM-dd");
		waitFor(() -> week.items.size() == 7 && week.items.get(0).getStartTime().startsWith(tomorrow));
		// After the day changes, the items still belong to channel 3.
		assertEquals(3, week.items.get(6).getChannel().getId());
	}

	@Test
	public void epgGridShowsTwelveTilesWithWhatIsOnAndTheirAudience() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final EPGGridFragment grid = new EPGGridFragment();
		// executePendingTransactions attaches the grid at once, so getView() is usable in the wait
		// below.
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		// The wait also covers the twelfth tile's programme text, because tiles are filled after
		// both lists arrive.
		waitFor(() -> grid.channels.size() == 12 && grid.bulletins.size() == 12
				&& ((TextView) grid.getView().findViewById(R.id.channel12).findViewById(R.id.channel12program)).getText().length() > 0);
		EPG first = grid.bulletins.get(0);
		assertTrue(AppUtils.isNowBetween(first.getStartTime(), first.getEndTime()));
		assertEquals(first.getProgram().getName(),
				((TextView) grid.getView().findViewById(R.id.channel1).findViewById(R.id.channel01program)).getText().toString());
		// channel 12 cannot be captured: its tile keeps the placeholder instead of a live screenshot
		assertEquals(Integer.valueOf(0), grid.screenshotFlags.get(11));
		// Flag 1 marks a tile that shows a live screenshot.
		assertEquals(Integer.valueOf(1), grid.screenshotFlags.get(0));
	}

	/** programme 101's feed as a waterfall, its two seeded items loaded */
	static TvFeedWaterfallFragment waterfall() throws Exception {
		android.os.Bundle args = new android.os.Bundle();
		args.putString("programid", "101");
		TvFeedWaterfallFragment feed = new TvFeedWaterfallFragment();
		feed.setArguments(args);
		show(feed);
		// Programme 101 lists two feed items.
		waitFor(() -> feed.adapter.getCount() == 2);
		return feed;
	}

	@Test
	public void feedItemIsLikedAndUnliked() throws Exception {
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000001");
		TvFeedWaterfallFragment shown = waterfall();
		// The cell at position 1 is feed 502.
		View cell = shown.adapter.getView(1, null, shown.listView);
		TextView like = (TextView) cell.findViewById(R.id.txt_waterfall_like);
		assertEquals("0", like.getText().toString());

		like.performClick();
		// The label changes on tap at once, while the server count is polled until it catches up.
		assertEquals("1", like.getText().toString());
		waitFor(() -> likes(502) == 1);
		like.performClick();
		assertEquals("0", like.getText().toString());
		waitFor(() -> likes(502) == 0);
	}

	@Test
	public void feedShareSheetsQqButtonSharesToQq() throws Exception {
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000002"); // bound to QQ
		TvFeedWaterfallFragment shown = waterfall();
		shown.adapter.getView(1, null, shown.listView).findViewById(R.id.id_waterfall_more).performClick();
		android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.btnShareToQQ).performClick();
		assertFalse(sheet.isShowing());
		// the QQ stand-in answers every share with its error callback, which the share listener logs
		assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("TencentQQ").stream().anyMatch(l -> l.msg.startsWith("shareToQQ:onError")));
	}

	/** the feed's like count as the server now lists it */
	private static int likes(int feedId) throws Exception {
		for (Object item : new ApiClient(RuntimeEnvironment.getApplication()).listProgramFeeds("101", 0).items) {
			if (((tvFeedInfo) item).getId() == feedId) return ((tvFeedInfo) item).getLikeCount();
		}
		// Returns -1 when the feed is not listed, so a wait for 0 cannot pass on a missing feed.
		return -1;
	}

	@Test
	public void feedHeaderTapOpensNothing() throws Exception {
		android.os.Bundle args = new android.os.Bundle();
		args.putString("programid", "101");
		TvFeedFragment feed = new TvFeedFragment();
		feed.setArguments(args);
		final TvFeedFragment shown = show(feed);
		waitFor(() -> shown.items.size() == 2);
		// Position 0 is the list's header view.
		shown.listView.performItemClick(shown.listView.getHeaderView(), 0, 0);
		assertFalse(shown.getActivity().isFinishing());
		assertEquals(null, shadowOf(shown.getActivity()).getNextStartedActivity());
	}
}
