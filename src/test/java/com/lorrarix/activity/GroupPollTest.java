package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.welrozo.restclient.RESTException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Group poll (two-option PollActivityFragment under GroupActivity): a vote changes the counts, one vote per user. */
@RunWith(RobolectricTestRunner.class)
public class GroupPollTest {
	private GroupActivity activity;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		StandInServer.reset();
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
				.putExtra("group_activity_id", "602").putExtra("title", "红蓝大对决")
				.putExtra("group_activity_class", PollActivityFragment.class.getName());
		activity = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
		LiveTests.waitFor(() -> page() != null && page().getView() != null && page().activityInfo != null);
	}

	private PollActivityFragment page() {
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
		LiveTests.waitFor(() -> "4票".equals(text(R.id.option2_vote_count)));
		assertEquals("4票", text(R.id.option1_vote_count));
		assertEquals("已参与", text(R.id.poll_status));
		assertEquals("8", text(R.id.poll_participant_count));
		// the option views no longer take taps
		assertFalse(page().getView().findViewById(R.id.option1_text).hasOnClickListeners());
	}

	@Test
	public void serverRefusesASecondVote() throws Exception {
		new ApiClient(activity).votePollActivity(612, "6121");
		try {
			new ApiClient(activity).votePollActivity(612, "6122");
			org.junit.Assert.fail("second vote accepted");
		} catch (RESTException e) {
			assertEquals(30801, e.getErrorCode());
		}
	}
}
