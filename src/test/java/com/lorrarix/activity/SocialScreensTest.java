package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.ListView;

import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.StatusComment;
import com.lorrarix.bean.Topic;
import com.lorrarix.push.PushMessageReceiver;
import com.lorrarix.util.AppUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;
import standin.Statuses;

/** Posting, the topic timeline, the detail's login rule and the @me push, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest {
	/**
	 * Set fresh in setUp, before every test.
	 */
	private Application app;

	@Before
	public void setUp() {
		StandInServer.start();
		StandInServer.reset();
		app = RuntimeEnvironment.getApplication();
		// CookieSyncManager.getInstance throws unless createInstance has run, so the instance is
		// made here before any activity is built.
		CookieSyncManager.createInstance(app);
	}

	private static PostMsgActivity post(String text) {
		// The PostStatus type and a topic name make this a new status in that topic.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostMsgActivity.class)
				.putExtra("postType", "PostStatus").putExtra("topicname", "周末综艺");
		PostMsgActivity activity = Robolectric.buildActivity(PostMsgActivity.class, intent).setup().get();
		activity.contentEdit.setText(text);
		// The send tap is left running, and the activity is returned so callers can wait on it or
		// inspect its button.
		activity.rightButton.performClick();
		return activity;
	}

	@Test
	public void postedStatusShowsInTheTopicTimeline() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		LiveTests.waitFor(post("#周末综艺# 来自测试的帖子")::isFinishing);
		Intent intent = new Intent(app, TopicTimelineActivity.class).putExtra("topicname", "周末综艺");
		TopicTimelineActivity timeline = Robolectric.buildActivity(TopicTimelineActivity.class, intent).setup().get();
		// The timeline's first fragment is the one holding the loaded statuses.
		TopicTimelineFragment fragment = (TopicTimelineFragment) timeline.getSupportFragmentManager().getFragments().get(0);
		// Items arrive from the server asynchronously, so the test waits for at least one.
		LiveTests.waitFor(() -> !fragment.items.isEmpty());
		assertEquals("#周末综艺# 来自测试的帖子", ((Topic) fragment.items.get(0)).getContent());
	}

	@Test
	public void emptyOrTopicOnlyTextIsRefused() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		PostMsgActivity activity = post("");
		assertEquals("亲，多少留下点墨宝吧", ShadowToast.getTextOfLatestToast());
		// After a refusal the send button stays enabled, so the user can edit the text and try
		// again.
		assertTrue(activity.rightButton.isEnabled());

		// Resetting the toasts makes the second check fail if the topic-only text raises no toast
		// of its own.
		ShadowToast.reset();
		activity = post("#周末综艺#"); // the topic alone, without a picture
		assertEquals("亲，多少留下点墨宝吧", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.rightButton.isEnabled());
	}

	@Test
	public void commentingWhenSignedOutOpensLogin() throws Exception {
		// No sign-in happens in this test, so the comment tap has to lead to the login screen.
		Topic topic = new ApiClient(app).getStatus(1);
		Intent intent = new Intent(app, TopicDetailActivity.class).putExtra("topic", topic);
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
		detail.findViewById(com.lorrarix.R.id.commentbutton).performClick();
		assertEquals(LogonActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aVoiceThatFailsToLoadEndsItsPlayThread() throws Exception {
		String missing = "http://audio.example/missing.mp3";
		Topic topic = new ApiClient(app).getStatus(1);
		// audioUrl is private, so reflection is used to point it at a URL that cannot be loaded.
		Field audio = Topic.class.getDeclaredField("audioUrl");
		audio.setAccessible(true);
		audio.set(topic, missing);
		// ShadowMediaPlayer throws this IOException when the player is given that data source,
		// which makes loading fail.
		ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("unreachable"));
		Intent intent = new Intent(app, TopicDetailActivity.class).putExtra("topic", topic);
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
		detail.playButton.performClick();
		LiveTests.waitFor(() -> !detail.playThread.isAlive());
	}

	@Test
	public void replyFromACommentRowIsPostedAsAReplyToThatComment() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		Intent intent = new Intent(app, TopicDetailActivity.class).putExtra("topic", new ApiClient(app).getStatus(1));
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
		LiveTests.waitFor(() -> !detail.commentList.isEmpty());
		ListView list = detail.listView;
		// Rows before the header count are headers, so first - 1 is the status row and first is
		// the first comment.
		int first = list.getHeaderViewsCount(); // the first comment's row, below the status
		list.performItemClick(list.getAdapter().getView(first - 1, null, list), first - 1, 0);
		// Clicking the status row starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
		PostMsgActivity reply = Robolectric.buildActivity(PostMsgActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		reply.contentEdit.setText("我也这么觉得");
		reply.rightButton.performClick();
		LiveTests.waitFor(reply::isFinishing);
		// The reply was made from the row at index first, which shows commentList.get(0).
		StatusComment replied = (StatusComment) detail.commentList.get(0);
		List<?> comments = new ApiClient(app).listStatusComments(1, 0).items;
		// The new reply is taken as the last comment the server lists for status 1.
		StatusComment posted = (StatusComment) comments.get(comments.size() - 1);
		assertEquals("我也这么觉得", posted.getContent());
		assertEquals(replied.getId(), posted.getReplyToComment().getId());
	}

	@Test
	public void ownStatusIsDeletedFromItsDetail() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		Intent intent = new Intent(app, TopicDetailActivity.class).putExtra("topic", new ApiClient(app).getStatus(2));
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
		detail.findViewById(com.lorrarix.R.id.deletebutton).performClick();
		LiveTests.waitFor(detail::isFinishing);
		assertEquals("帖子已删除", ShadowToast.getTextOfLatestToast());
		// The server keeps the deleted status, and its content is replaced by the deletion notice.
		assertEquals("该帖子已被原作者删除", new ApiClient(app).getStatus(2).getContent());
	}

	@Test
	public void repostCounterInTheStatusTabOpensTheOriginalStatus() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		Topic repost = new ApiClient(app).repostStatus(1, "转一下", "0", "1", null);
		Bundle args = new Bundle();
		// The repost is fetched again from the server so the detail tab gets the status as the
		// server returns it.
		args.putSerializable("topic", new ApiClient(app).getStatus(repost.getId()));
		TopicDetailFragment tab = new TopicDetailFragment();
		tab.setArguments(args);
		LiveTests.show(tab);
		// Each tab shows a loading dialog while it fills, and the click waits until that dialog
		// has closed.
		LiveTests.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		tab.getView().findViewById(com.lorrarix.R.id.retracted_status_repost).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, ((Topic) opened.getSerializableExtra("topic")).getId());

		// a status that reposts nothing shows without the repost box
		args.putSerializable("topic", new ApiClient(app).getStatus(1));
		TopicDetailFragment plain = new TopicDetailFragment();
		plain.setArguments(args);
		LiveTests.show(plain);
		LiveTests.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.GONE, plain.getView().findViewById(com.lorrarix.R.id.topic_container).getVisibility());
	}

	@Test
	public void mentionByAnotherUserRaisesTheAtMeCount() throws Exception {
		int wang = LiveTests.signInByPhone(app, "13800000001").getId();
		// Draining the user's queued pushes first makes pushes.get(0) below the one produced by
		// this mention.
		Statuses.takePushes(wang);
		LiveTests.signInByPhone(app, "13800000002");
		// The null is cast to Map to choose that parameter type for the call.
		new ApiClient(app).addStatusWithPic("@观众小王 一起看", null, null, null, null, "周末综艺", (java.util.Map) null);
		List<String> pushes = Statuses.takePushes(wang);
		// The counter is a static field, so it is zeroed here to make the expected 1 come from
		// this push alone.
		AppUtils.atMeUnreadCount = 0;
		Intent push = new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string", pushes.get(0));
		new PushMessageReceiver().onReceive(app, push);
		assertEquals(1, AppUtils.atMeUnreadCount);
		// The receiver also stores the count as a string under atmeunread in the default
		// preferences.
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("atmeunread", null));
	}
}
