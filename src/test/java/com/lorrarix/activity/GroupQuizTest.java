package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.RankSum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Group quiz (four-button questions under GroupActivity): answer right and wrong, ended and not started questions. */
@RunWith(RobolectricTestRunner.class)
public class GroupQuizTest {
	private GroupActivity activity;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		StandInServer.reset();
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
				.putExtra("group_activity_id", "601").putExtra("title", "周末竞猜")
				.putExtra("group_activity_class", QuestionActivityFragment.class.getName());
		activity = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
		// The pager opens on page 1, so that page is awaited first.
		LiveTests.waitFor(() -> bound(1));
	}

	private boolean bound(int position) {
		QuestionActivityFragment page = (QuestionActivityFragment) LiveTests.page(activity, position);
		// A page is ready once it exists, its view is created and its poll info has loaded.
		return page != null && page.getView() != null && page.pollInfo != null;
	}

	private String text(int position, int id) {
		return ((TextView) LiveTests.page(activity, position).getView().findViewById(id)).getText().toString();
	}

	@Test
	public void answersOneQuestionRightAndOneWrongAndEarnsThePoints() throws Exception {
		// the pager opens on the first question that has not ended (611, after the ended 614)
		GroupActivityFragment group = (GroupActivityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.intent_list);
		// Page 0 is the ended 614, so the pager starts on page 1 (611).
		assertEquals(1, group.pager.getCurrentItem());
		assertEquals("猜一猜：今晚的冠军是几号选手？", text(1, R.id.question_fragment_title));

		LiveTests.page(activity, 1).getView().findViewById(R.id.poll_option_b).performClick(); // 2号, right
		LiveTests.waitFor(() -> "回答正确".equals(text(1, R.id.result)));
		assertEquals("已参与", text(1, R.id.question_fragment_tip_time));
		// Once answered, the options are hidden.
		assertEquals(View.GONE, LiveTests.page(activity, 1).getView().findViewById(R.id.poll_option_a).getVisibility());

		group.pager.setCurrentItem(2);
		LiveTests.waitFor(() -> bound(2));
		LiveTests.page(activity, 2).getView().findViewById(R.id.poll_option_a).performClick(); // 两位, wrong
		LiveTests.waitFor(() -> "回答错误".equals(text(2, R.id.result)));
		// A wrong answer shows the right one.
		assertTrue(text(2, R.id.answer).contains("四位"));

		RankSum mine = new ApiClient(activity).getActivitySelfRank("601");
		// One right answer earns the 10 points.
		assertEquals(10, mine.getSum());
		assertEquals(1, mine.getRank()); // tied with user 1002 at 10; the earlier id wins the tie
	}

	@Test
	public void endedQuestionShowsItsAnswerAndOneNotStartedRefusesAnswers() throws Exception {
		LiveTests.waitFor(() -> bound(0));
		View ended = LiveTests.page(activity, 0).getView();
		assertEquals(View.GONE, ended.findViewById(R.id.poll_option_a).getVisibility());
		assertTrue(text(0, R.id.answer).contains("1998年"));

		GroupActivityFragment group = (GroupActivityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.intent_list);
		// Page 3 is the question that has not started.
		group.pager.setCurrentItem(3);
		LiveTests.waitFor(() -> bound(3));
		LiveTests.page(activity, 3).getView().findViewById(R.id.poll_option_b).performClick();
		// The refusal toast shows at once, without waiting for the server.
		assertEquals("亲，答题尚未开始喔~", ShadowToast.getTextOfLatestToast());
	}
}
