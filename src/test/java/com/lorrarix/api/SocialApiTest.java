package com.lorrarix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.lorrarix.activity.LiveTests;
import com.lorrarix.bean.Invitation;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.LotteryRound;
import com.lorrarix.bean.Program;
import com.lorrarix.bean.RecommendBean;
import com.welrozo.restclient.RESTException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The recommendation and invitation calls the home feed and the invitation screen rest on. */
@RunWith(RobolectricTestRunner.class)
public class SocialApiTest {
	private Context context;

	@Before
	public void setUp() {
		StandInServer.start();
		StandInServer.reset();
		context = RuntimeEnvironment.getApplication();
		CookieSyncManager.createInstance(context);
	}

	private static void signIn(String phone) throws Exception {
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), phone);
	}

	@Test
	public void feedPagesTheSeededItemsByKind() throws RESTException {
		ListResult first = new ApiClient(context).listRecommendations(0);
		// 8 programmes, their 8 topics, 2 users, a hybrid page and the invitation lottery; then the other kinds
		assertEquals(20, first.items.size());
		assertTrue(first.hasMore);
		RecommendBean program = (RecommendBean) first.items.get(0);
		assertEquals("Program", program.getType());
		assertEquals("美味情缘", ((Program) program.getData()).getTopicName());
		assertEquals("User", ((RecommendBean) first.items.get(16)).getType());
		assertEquals("Lottery", ((RecommendBean) first.items.get(19)).getType());
		assertEquals(11, new ApiClient(context).listRecommendations(20).items.size());
	}

	@Test
	public void eachInvitationChanceBuysOneDraw() throws Exception {
		signIn("13800000001");
		Invitation invitation = new ApiClient(context).getInvitation();
		assertEquals(2, invitation.getAcceptedCount());
		assertEquals(2, invitation.getTokens().size());
		for (Object token : invitation.getTokens()) {
			LotteryRound round = new ApiClient(context).openLottery("invitation-producer", (String) token);
			assertEquals("invitation-producer", round.getLottery().getId());
		}
		// no chance left: the bean keeps no token list
		assertEquals(null, new ApiClient(context).getInvitation().getTokens());
		try {
			new ApiClient(context).openLottery("invitation-producer", "");
			fail("a draw without a chance left went through");
		} catch (RESTException e) {
			assertEquals(40301, e.getStatusCode());
		}
	}
}
