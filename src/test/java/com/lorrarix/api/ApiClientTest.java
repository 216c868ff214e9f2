package com.lorrarix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.webkit.CookieSyncManager;

import org.robolectric.RuntimeEnvironment;

import com.lorrarix.activity.LiveTests;
import com.lorrarix.bean.AccountFields;
import com.lorrarix.bean.User;
import com.welrozo.restclient.RESTException;
import com.welrozo.restclient.RestRequest;
import com.welrozo.restclient.ServerClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private Context context;

	@Before
	public void setUp() {
		StandInServer.start();
		StandInServer.reset();
		context = RuntimeEnvironment.getApplication();
		CookieSyncManager.createInstance(context); // as YLYApplication.onCreate does
	}

	/**
	 * Runs the call and returns its RESTException error code. It fails the test when nothing is
	 * thrown. The final return only satisfies the compiler.
	 */
	private static int code(ThrowingCall call) {
		try {
			call.run();
		} catch (RESTException e) {
			return e.getErrorCode();
		}
		fail("no RESTException");
		return 0;
	}

	/**
	 * Runnable cannot throw the checked RESTException, hence this interface.
	 */
	private interface ThrowingCall {
		void run() throws RESTException;
	}

	@Test
	public void unregisteredAccountGives50100() throws Exception {
		assertEquals(50100, code(() -> new ApiClient(context).verifyWeiboAccount("WB-NOT-REGISTERED")));
		assertEquals(50100, code(() -> new ApiClient(context).verifyQqAccount("QQTOKEN", "QQ-NOT-REGISTERED")));
		// A registered Weibo token signs in as user 1001.
		assertEquals(1001, new ApiClient(context).verifyWeiboAccount("WBTOKEN0001").getUser().getId());
	}

	@Test
	public void errorBodyBecomesRESTExceptionWithCodeAndFields() {
		try {
			// All three fields are invalid. The payload carries exactly one error for each.
			new ApiClient(context).registerXauthAccount("", "123", "not-an-email");
			fail("no RESTException");
		} catch (RESTException e) {
			assertEquals(40001, e.getErrorCode());
			AccountFields fields = (AccountFields) e.getPayload();
			assertEquals(1, fields.getNicknameErrors().length);
			assertEquals(1, fields.getPasswordErrors().length);
			assertEquals(1, fields.getEmailErrors().length);
		}
		// The nickname 李老师 draws 30701 here and again in the profile update below.
		assertEquals(30701, code(() -> new ApiClient(context).registerXauthAccount("李老师", "secret9", "new@example.com")));
		// Signed out, asking for the current user (null id) gives -4. Signed in, it returns that
		// user.
		assertEquals(-4, code(() -> new ApiClient(context).getUserById(null)));
	}

	@Test
	public void adjustedTimeFollowsTheServersDate() throws Exception {
		long hour = 3600 * 1000L;
		// The server's date runs one hour ahead. Any request lets RestRequest take the offset from
		// it, and 5000 ms allows for request time.
		StandInServer.setClockOffset(hour);
		new ApiClient(context).checkClientUpdate(1);
		long skewSeen = RestRequest.adjustedTime(ApiClient.class) - System.currentTimeMillis();
		assertTrue("adjusted time " + skewSeen + " ms off the JVM clock", Math.abs(skewSeen - hour) < 5000);
		assertTrue(Math.abs(ServerClock.currentTimeMillis(ApiClient.class) - System.currentTimeMillis() - hour) < 5000);
	}

	@Test
	public void profileWithAvatarAndBindingsFollowTheServerRules() throws Exception {
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000001");
		// The bytes start like a PNG header. The stored avatar is read back and compared byte for
		// byte.
		byte[] avatar = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
		assertEquals(30701, code(() -> new ApiClient(context).updateUserProfile("F", "你好", null, 11, "李老师", null, avatar)));
		User user = new ApiClient(context).updateUserProfile("F", "你好", "1995-01-01", 11, "新观众2", null, avatar);
		assertEquals("新观众2", user.getNickname());
		assertEquals("你好", user.getProfile().getBio());
		java.net.URLConnection image = new java.net.URL(user.getProfile().getAvatarUrl()).openConnection();
		assertEquals(java.util.Arrays.toString(avatar), java.util.Arrays.toString(image.getInputStream().readAllBytes()));

		// QQOPENID0002 belongs to another account (30301). A second binding while one is held
		// gives 30302. Unbinding frees the slot.
		assertEquals(30301, code(() -> new ApiClient(context).bindQqUser("QQTOKEN", "QQOPENID0002")));
		new ApiClient(context).bindQqUser("QQTOKEN", "QQ-NEW");
		assertEquals(30302, code(() -> new ApiClient(context).bindQqUser("QQTOKEN", "QQ-OTHER")));
		new ApiClient(context).unbindQqUser();
		new ApiClient(context).bindQqUser("QQTOKEN", "QQ-OTHER");
		assertEquals("QQ-OTHER", new ApiClient(context).getUserById(null).getQqBindInfo().getOpenid());
	}

	@Test
	public void staticPagesComeAsHtml() throws Exception {
		// A plain RestRequest returns an HTML body as a String.
		String html = (String) new RestRequest(context).execute("http://app.example:8080/api/static_client_page/view?id=help_yly");
		assertTrue(html, html.contains("帮助"));
	}
}
