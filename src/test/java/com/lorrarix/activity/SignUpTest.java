package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.bean.FieldInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The contest sign-up form. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
	private ApiClient api;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		StandInServer.reset();
		CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
		LiveTests.signInByPhone(RuntimeEnvironment.getApplication(), "13800000001");
		api = new ApiClient(RuntimeEnvironment.getApplication());
	}

	/** opens the sign-up screen from the home feed's sign-up item, reveals the form and types the name and phone */
	private BaominFragment fillIn(String name, String phone) throws Exception {
		RecommendListFragment feed = SocialPagesTest.nextPage();
		// Position 23 is feed item 22, the Apply row that opens BaominActivity.
		feed.listView.performItemClick(null, 23, 0); // "美味情缘选手报名"
		// The array cell lets the lambda hand the started intent back out.
		Intent[] intent = new Intent[1];
		LiveTests.waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		BaominActivity activity = Robolectric.buildActivity(BaominActivity.class, intent[0]).setup().get();
		final BaominFragment form = (BaominFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
		form.getView().performClick();
		// Every row's view is built once before two of them are typed into.
		for (int i = 0; i < form.photoSetter.getCount(); i++) form.photoSetter.getView(i, null, null);
		((TextView) form.photoSetter.getView(0, null, null).findViewById(1)).setText(name);
		((TextView) form.photoSetter.getView(1, null, null).findViewById(1)).setText(phone);
		form.getView().findViewById(R.id.id_submit_settings).performClick();
		return form;
	}

	private String saved(String key) throws Exception {
		// A key the server never stored gives null, which is how a refused field is detected.
		for (Object f : api.getDynamicFormFields("form1").items) {
			if (key.equals(((FieldInfo) f).getFieldKey())) return ((FieldInfo) f).getValue();
		}
		return null;
	}

	@Test
	public void aSignUpFormIsSubmittedAndStored() throws Exception {
		fillIn("张三", "13912345678");
		LiveTests.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("张三", saved("name"));
		assertEquals("13912345678", saved("phone"));
		// Gender was never typed, so this is the value the form sends by default.
		assertEquals("男", saved("gender"));
	}

	@Test
	public void aFieldAgainstItsRuleIsNotSent() throws Exception {
		fillIn("张三", "12345");
		LiveTests.waitFor(() -> "手机好像不太对喔~".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(saved("phone"));
	}
}
