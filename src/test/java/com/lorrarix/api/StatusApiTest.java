package com.lorrarix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.lorrarix.activity.LiveTests;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.StatusComment;
import com.lorrarix.bean.Topic;
import com.lorrarix.bean.TopicStatusResult;
import com.lorrarix.bean.User;
import com.welrozo.restclient.RESTException;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.Statuses;

/** The status calls of ApiClient against the stand-in server: one test per job of the topic screens. */
@RunWith(RobolectricTestRunner.class)
public class StatusApiTest {
	private Context context;

	@Before
	public void setUp() {
		StandInServer.start();
		StandInServer.reset();
		context = RuntimeEnvironment.getApplication();
		CookieSyncManager.createInstance(context);
	}

	/** the seeded user signed in through the app's phone login screen */
	private static User signIn(String phone) throws Exception {
		return LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), phone);
	}

	@Test
	public void postedStatusWithPictureHeadsTheTopicTimeline() throws Exception {
		signIn("13800000001");
		ApiClient api = new ApiClient(context);
		Topic posted = api.addStatusWithPic("#周末综艺# 现场照片", new byte[] {1, 2, 3}, null, null, null, "周末综艺",
				Collections.singletonMap("PR", 0.75f));
		TopicStatusResult timeline = api.listTopicStatuses("周末综艺", 0);
		Topic first = (Topic) timeline.items.get(0);
		assertEquals(posted.getId(), first.getId());
		assertNotNull(first.getOriginalImageUrl());
		assertEquals("0.75", String.valueOf(first.getMeta().get("PR")));
		assertEquals(3, timeline.items.size());
	}

	@Test
	public void commentLikeRepostAndDeleteKeepTheCounts() throws Exception {
		signIn("13800000001");
		ApiClient api = new ApiClient(context);
		int id = api.addStatusWithPic("#周末综艺# 新帖", null, null, null, null, "周末综艺", (java.util.Map) null).getId();
		StatusComment comment = api.commentOnStatus(id, "自己先评一条");
		api.addStatusComment(id, "回复一下", comment.getId());
		assertEquals(2, api.listStatusComments(id, 0).items.size());

		api.likeStatus(id);
		Topic liked = api.getStatus(id);
		assertTrue(liked.isLiked());
		assertEquals(1, liked.getLikeCount());
		api.unlikeStatus(id);
		assertEquals(0, api.getStatus(id).getLikeCount());

		Topic repost = api.repostStatus(id, "//转发", "0", "1", null);
		assertEquals(id, repost.getRepostToStatus().getId());
		assertEquals(1, api.getStatus(id).getRepostCount());
		assertEquals(1, api.listStatusReposts(id, 0).items.size());
		assertEquals(2, api.getStatus(id).getCommentsCount());

		api.deleteStatus(id);
		assertTrue(api.getStatus(id).isDeleted());
		for (Object o : api.listAllStatuses(0).items) assertFalse(((Topic) o).getId() == id);
	}

	@Test
	public void mentionReachesTheOtherUsersMessageBoxAndPush() throws Exception {
		int wang = signIn("13800000001").getId();
		Statuses.takePushes(wang);
		signIn("13800000002");
		new ApiClient(context).addStatusWithPic("@观众小王 快来看 #周末综艺#", null, null, null, null, "周末综艺", (java.util.Map) null);
		List<String> pushes = Statuses.takePushes(wang);
		assertEquals(1, pushes.size());
		assertTrue(pushes.get(0).contains("\"t\":\"AT\""));

		StandInServer.setClockOffset(6 * 60 * 1000L); // the next code comes 5 minutes after the last
		signIn("13800000001");
		TopicStatusResult atMe = new ApiClient(context).listStatusAtMe(0);
		assertTrue(((Topic) atMe.items.get(0)).getContent().startsWith("@观众小王"));
	}

	@Test
	public void emptyTextAndSignedOutCallsAreRefused() throws Exception {
		try {
			new ApiClient(context).commentOnStatus(1, "x");
			fail();
		} catch (RESTException e) {
			assertEquals(-4, e.getErrorCode()); // HTTP 401
		}
		signIn("13800000001");
		try {
			new ApiClient(context).commentOnStatus(1, " ");
			fail();
		} catch (RESTException e) {
			assertEquals(40001, e.getErrorCode());
		}
		ListResult replies = new ApiClient(context).listReplyToMeComments(0);
		assertEquals(0, replies.items.size());
	}
}
