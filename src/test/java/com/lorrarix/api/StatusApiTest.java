package com.lorrarix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.lorrarix.activity.LiveTests;
import com.lorrarix.bean.StatusComment;
import com.lorrarix.bean.Topic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The status calls of ApiClient against the stand-in server that no screen test reaches. */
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

	@Test
	public void commentLikeAndRepostKeepTheCounts() throws Exception {
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000001");
		ApiClient api = new ApiClient(context);
		int id = api.addStatusWithPic("#周末综艺# 新帖", null, null, null, null, "周末综艺", (java.util.Map) null).getId();
		StatusComment comment = api.commentOnStatus(id, "自己先评一条");
		// A reply to the first comment. Both appear in the status's comment list.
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
		// The repost leaves the comment count at 2.
		assertEquals(2, api.getStatus(id).getCommentsCount());
	}
}
