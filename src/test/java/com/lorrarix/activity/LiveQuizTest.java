package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.ActivityStatus;
import com.lorrarix.bean.PollOptions;
import com.lorrarix.push.PushMessageReceiver;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The live TV quiz (activity 501): answering within the time, results on the server clock, score and rank, the score prediction. */
@RunWith(RobolectricTestRunner.class)
public class LiveQuizTest {
	/**
	 * Milliseconds, the unit the server clock offset takes.
	 */
	private static final long MINUTE = 60000L;
	private ActivityEventRealTimeFragment fragment;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		StandInServer.reset();
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000001");
	}

	/** opens the live quiz as the home list does and waits until the first running question pops up */
	private void open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEventRealTimeActivity.class).putExtra("activity_id", "501");
		ActivityEventRealTimeActivity activity = Robolectric.buildActivity(ActivityEventRealTimeActivity.class, intent).setup().get();
		fragment = (ActivityEventRealTimeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.base_container);
		// The quiz is open once the four questions are loaded and the question dialog has its
		// options.
		LiveTests.waitFor(() -> fragment.displayedPolls.size() == 4 && fragment.pollDialog != null && fragment.optionList.size() > 0);
	}

	private void push(String type) {
		// A push is faked as the Baidu push message action carrying {"data":{"t":type}}; "RA"
		// brings results and "RAE" ends the activity.
		new PushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("com.baidu.android.pushservice.action.MESSAGE")
				.putExtra("message_string", "{\"data\":{\"t\":\"" + type + "\"}}"));
	}

	/** taps the option with this text in the open question dialog */
	private void tapOption(String text) {
		ListView options = fragment.optionListView;
		for (int i = 0; i < options.getChildCount(); i++) {
			View row = options.getChildAt(i);
			if (text.equals(((TextView) row.findViewById(R.id.poll_title)).getText().toString())) {
				// Each option row holds a view whose id is the row's adapter position; the first
				// visible position plus i turns the child index into that position.
				row.findViewById(options.getFirstVisiblePosition() + i).performClick();
				return;
			}
		}
		throw new AssertionError("no option " + text);
	}

	private ListView questions() {
		// The question list is the first child of the score widget's grandparent; this depends on
		// the layout nesting.
		return (ListView) ((ViewGroup) fragment.getView().findViewById(R.id.baoluoicon).getParent().getParent()).getChildAt(0);
	}

	/** scrolls the question list to the row and taps it */
	private void tapQuestion(int index) {
		ListView list = questions();
		// Question i sits at list position i + 1, while rows are tagged with the question index.
		list.setSelection(index + 1);
		// Idle so the scroll lays the rows out before the tag lookup.
		shadowOf(Looper.getMainLooper()).idle();
		list.findViewWithTag(index).performClick();
	}

	private ActivityStatus status(int index) {
		return fragment.displayedPolls.get(index).getStatus();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void answersRunningQuestionsRightAndWrongThenSeesResultsScoreAndRank() throws Exception {
		open();
		assertEquals("第一题：中国最长的河流是？", text(fragment.pollView.findViewById(R.id.question_question_body_title)));
		assertEquals(ActivityStatus.kActivityStatusNotStart, status(3));
		tapOption("长江");
		// 5112 is 长江's id on question 511.
		LiveTests.waitFor(() -> "5112".equals(fragment.userAnswer));
		LiveTests.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())); // the answer is shared with a screenshot
		fragment.pollView.findViewById(R.id.closedialog).performClick();

		tapQuestion(1);
		LiveTests.waitFor(() -> fragment.currentPollId == 512 && fragment.optionList.size() == 3 && fragment.pollDialog.isShowing());
		tapOption("三个");
		LiveTests.waitFor(() -> "5121".equals(fragment.userAnswer));
		fragment.pollView.findViewById(R.id.closedialog).performClick();

		// the questions end; the server pushes "RA" and the list turns to right and wrong
		StandInServer.setClockOffset(95 * MINUTE);
		push("RA");
		LiveTests.waitFor(() -> status(0) == ActivityStatus.kActivityStatusAnwserRight);
		assertEquals(ActivityStatus.kActivityStatusAnwserWrong, status(1));
		assertEquals(ActivityStatus.kActivityStatusClosed, status(3));
		// the push also opens the last question that changed
		LiveTests.waitFor(() -> fragment.currentPollId == 514 && fragment.pollDialog.isShowing());
		assertEquals("本题已结束", text(fragment.pollView.findViewById(R.id.question_question_body_text)));
		fragment.pollView.findViewById(R.id.closedialog).performClick();
		tapQuestion(0);
		LiveTests.waitFor(() -> fragment.currentPollId == 511 && fragment.pollDialog.isShowing() && fragment.optionList.size() == 3);
		assertEquals("恭喜您回答正确", text(fragment.pollView.findViewById(R.id.activitystatus)));
		shadowOf(Looper.getMainLooper()).idle();
		// Row 1 is 长江; 100.0% because it has the only vote.
		assertEquals("100.0%票", text(fragment.optionListView.getChildAt(1).findViewById(R.id.time))); // 长江, the one vote

		// "RAE": the activity is over, the rank list shows the user's name, points and place (user 1002 has 20)
		push("RAE");
		LiveTests.waitFor(() -> text(fragment.myScoreView).contains("积分"));
		assertEquals("我本人:观众小王", text(fragment.rankDialog.findViewById(R.id.ranktitleusername)));
		assertEquals("10积分  第2名", text(fragment.myScoreView));
		assertTrue(fragment.rankDialog.isShowing());
	}

	/** on a short screen the results push changes rows scrolled off: the quiz goes on and they show their result when back */
	@Test
	@Config(qualifiers = "w160dp-h160dp-port")
	public void resultsPushForRowsScrolledOff() throws Exception {
		open();
		fragment.pollView.findViewById(R.id.closedialog).performClick();
		questions().setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 is scrolled off and has no view.
		assertNull(questions().findViewWithTag(0));
		StandInServer.setClockOffset(95 * MINUTE);
		push("RA");
		LiveTests.waitFor(() -> fragment.currentPollId == 514 && fragment.pollDialog.isShowing()); // row 3, on screen
		// Row 0's status changes even though it is off screen.
		assertEquals(ActivityStatus.kActivityStatusClosed, status(0));
		fragment.pollView.findViewById(R.id.closedialog).performClick();
		tapQuestion(0);
		LiveTests.waitFor(() -> fragment.currentPollId == 511 && fragment.pollDialog.isShowing());
		assertEquals("本题已结束", text(fragment.pollView.findViewById(R.id.activitystatus)));
	}

	@Test
	public void scorePredictionCountsDownOnTheScoreWidgetThenShowsRightOrWrong() throws Exception {
		open();
		fragment.pollView.findViewById(R.id.closedialog).performClick();
		View widget = fragment.getView().findViewById(R.id.baoluoicon);
		assertTrue(widget.isShown());
		widget.performClick();
		assertEquals("进球预测", text(ShadowDialog.getLatestDialog().findViewById(R.id.livetv_name)));
		ShadowDialog.getLatestDialog().findViewById(R.id.chat_switch_layout).performClick();
		LiveTests.waitFor(() -> "进球预测".equals(fragment.shareTitle));
		// The prediction counts down from 30.
		assertEquals("30", text(fragment.countView));

		// thirty seconds on the server clock: a goal (20 s and 45 s after the seed loaded) falls within the window
		StandInServer.setClockOffset(31000);
		for (int i = 0; i < 31; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		LiveTests.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.info) != null);
		assertEquals("保罗在世啊！", text(ShadowDialog.getLatestDialog().findViewById(R.id.info)));
		assertEquals("获得20积分", text(ShadowDialog.getLatestDialog().findViewById(R.id.prompt)));
		// After the round the countdown is back at 30.
		assertEquals(30, fragment.countdown);

		// ten minutes later a round with no goal in its window; the popup is closed at 19 s and the widget counts on
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
		StandInServer.setClockOffset(10 * MINUTE);
		widget.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.chat_switch_layout).performClick();
		// The dialog closes once the user has taken part.
		LiveTests.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // taken part
		for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		((View) fragment.countView.getParent()).performClick();
		assertFalse(fragment.activityDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// 11 one-second ticks since the round started: 30 - 11 = 19.
		assertEquals("19", text(fragment.scoreTextView));
		StandInServer.setClockOffset(10 * MINUTE + 31000);
		// 20 more ticks take the count past zero, to the result.
		for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		LiveTests.waitFor(() -> fragment.activityDialog.isShowing());
		assertEquals("阴沟里翻船了", text(ShadowDialog.getLatestDialog().findViewById(R.id.info)));
		assertEquals(View.GONE, fragment.scoreTextView.getVisibility());
		// 20 is from the first round only; the second round earned nothing.
		assertEquals(20, new ApiClient(RuntimeEnvironment.getApplication()).getActivitySelfRank("501").getSum());
	}

	@Test
	public void answersTwiceOrAfterTheEndAreRefused() throws Exception {
		ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
		// Question 512 is answered with 5122 before the screen opens.
		api.votePollActivity(512, "5122");
		open();
		fragment.pollView.findViewById(R.id.closedialog).performClick();

		// twice: the answered question shows the answer and takes no other
		tapQuestion(1);
		LiveTests.waitFor(() -> fragment.currentPollId == 512 && "5122".equals(fragment.userAnswer) && fragment.pollDialog.isShowing());
		tapOption("三个");
		shadowOf(Looper.getMainLooper()).idle();
		fragment.pollView.findViewById(R.id.closedialog).performClick();

		// after the end on the server clock: the question still open on screen is refused (30803)
		tapQuestion(0);
		LiveTests.waitFor(() -> fragment.currentPollId == 511 && fragment.optionList.size() == 3 && fragment.pollDialog.isShowing());
		// By 65 minutes on the server clock question 511 has ended, while the dialog still shows
		// it open.
		StandInServer.setClockOffset(65 * MINUTE);
		tapOption("黄河");
		LiveTests.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The refused answer is not recorded.
		assertEquals("", fragment.userAnswer);
		for (Object option : api.getPollActivityDetail(511).getOptions()) assertEquals(0, ((PollOptions) option).getPollCount());
		// The second answer, 三个 on 512, was not counted: its option still has 0 votes.
		assertEquals(0, ((PollOptions) api.getPollActivityDetail(512).getOptions().get(0)).getPollCount());
	}

	@Test
	public void openedAfterTheEndOnTheServerClockShowsTheResults() throws Exception {
		ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
		api.votePollActivity(511, "5112");
		api.votePollActivity(512, "5121");
		StandInServer.setClockOffset(95 * MINUTE); // the phone's own clock stays behind
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEventRealTimeActivity.class).putExtra("activity_id", "501");
		ActivityEventRealTimeActivity activity = Robolectric.buildActivity(ActivityEventRealTimeActivity.class, intent).setup().get();
		fragment = (ActivityEventRealTimeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.base_container);
		LiveTests.waitFor(() -> fragment.displayedPolls.size() == 4);
		assertEquals("已结束", text(fragment.getView().findViewById(R.id.activitytime)));
		assertEquals(ActivityStatus.kActivityStatusAnwserRight, status(0));
		assertEquals(ActivityStatus.kActivityStatusAnwserWrong, status(1));
		assertFalse(fragment.getView().findViewById(R.id.baoluoicon).isShown()); // the prediction has ended too

		// the summary shown on opening totals the loaded questions
		LiveTests.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.answerrightnum) != null);
		assertEquals("1", text(ShadowDialog.getLatestDialog().findViewById(R.id.answerrightnum)));
		// 1 right of the 4 loaded questions is 25%, and that one right answer earned +10.
		assertEquals("25%", text(ShadowDialog.getLatestDialog().findViewById(R.id.answerrightlv)));
		assertEquals("+10积分", text(ShadowDialog.getLatestDialog().findViewById(R.id.allreward)));
	}
}
