package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Login, registration, profile, VIP upgrade, delivery address and logout against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YLYApplication.class)
public class AccountScreensTest {
	private Application app;

	@Before
	public void setUp() {
		StandInServer.start();
		// Each test starts from the server's initial accounts. The signed-in user is static, so it
		// is cleared here too.
		StandInServer.reset();
		app = RuntimeEnvironment.getApplication();
		YLYApplication.currentUser = null;
	}

	private static void awaitToast(String text) throws Exception {
		// Compares only the latest toast, so a later toast hides an earlier one.
		LiveTests.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void phoneLoginWithTheServersCode() throws Exception {
		LogonPhoneActivity screen = LiveTests.phoneScreenWithCode(app, "13800000001");
		assertFalse(screen.findViewById(R.id.verifybtn).isEnabled());
		type(screen, R.id.vcode_edit, StandInServer.lastCode("13800000001"));
		screen.findViewById(R.id.submit).performClick();
		LiveTests.waitFor(screen::isFinishing);
		assertTrue(TokenStore.getInstance(app).isValid());
		assertEquals("观众小王", YLYApplication.currentUser.getNickname());
	}

	@Test
	public void vipUsersLoginShowsTheVipLabel() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs what setup posted, so the name and labels are filled in before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("李老师", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.vip_text).getVisibility());
		// A VIP account gets no verify entry in the menu.
		assertEquals(View.GONE, main.findViewById(R.id.menu_verify).getVisibility());
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		LogonPhoneActivity screen = LiveTests.phoneScreenWithCode(app, "13800000001");
		String code = StandInServer.lastCode("13800000001");
		// Any code but the server's: 111111 when the real code happens to be 000000.
		type(screen, R.id.vcode_edit, code.equals("000000") ? "111111" : "000000");
		screen.findViewById(R.id.submit).performClick();
		awaitToast("认证失败，请检查登陆码是否正确");
		assertFalse(screen.isFinishing());
		assertFalse(TokenStore.getInstance(app).isValid());
	}

	/** Weibo and QQ can't be reached from this phone: each login button ends in its error toast, signed out */
	@Test
	public void socialLoginFailureShowsTheError() throws Exception {
		LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
		logon.findViewById(R.id.logon_sina).performClick();
		// Each toast is awaited before the next click, since only the latest toast is compared.
		awaitToast("登录已失效，请重新登录");
		logon.findViewById(R.id.logon_tencent).performClick();
		awaitToast("网络连接失败，请检查网络后重试");
		assertFalse(logon.isFinishing());
		assertFalse(TokenStore.getInstance(app).isValid());
	}

	@Test
	public void registerNicknameAfter50100() throws Exception {
		RegisterActivity form = LiveTests.registerAfter50100(app);
		((CheckBox) form.findViewById(R.id.registerAgreeCheckBox)).setChecked(false);
		form.findViewById(R.id.btnRegisterSubmit).performClick();
		awaitToast("您需要先接受服务条款");
		((CheckBox) form.findViewById(R.id.registerAgreeCheckBox)).setChecked(true);
		form.findViewById(R.id.btnRegisterSubmit).performClick();
		LiveTests.waitFor(form::isFinishing);
		assertEquals("微博新人", YLYApplication.currentUser.getNickname());
		assertEquals("WBNEW0001", YLYApplication.currentUser.getWeiboBindInfo().getValue());
		assertEquals("F", YLYApplication.currentUser.getProfile().getGender());
		// Read back from the server as well, so the account exists there and not only in the app.
		assertEquals("微博新人", new ApiClient(app).getUserByNickname("微博新人").getNickname());
	}

	@Test
	public void takenNicknameIsRefusedOnRegister() throws Exception {
		RegisterActivity form = LiveTests.registerAfter50100(app);
		type(form, R.id.registerAccountInput, "李老师");
		((CheckBox) form.findViewById(R.id.registerAgreeCheckBox)).setChecked(true);
		form.findViewById(R.id.btnRegisterSubmit).performClick();
		awaitToast("昵称已被占用");
		assertFalse(form.isFinishing());
	}

	private UserInfoFragment profileScreen() throws Exception {
		// The profile shows the region by name from the district database, so it is copied first.
		// The start-up activity is only created, not set up.
		Robolectric.buildActivity(StartUpActivity.class).get().copyDistrictDb();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.menu_profile).performClick();
		UserInfoFragment[] profile = new UserInfoFragment[1];
		// Waits until the fragment is attached and its user has loaded. The one-element array lets
		// the lambda hand the fragment out.
		LiveTests.waitFor(() -> (profile[0] = (UserInfoFragment) main.getSupportFragmentManager().findFragmentByTag("profile")) != null
				&& profile[0].user != null);
		return profile[0];
	}

	@Test
	public void profileEditIsSaved() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		UserInfoFragment profile = profileScreen();
		assertEquals("观众小王", profile.nicknameEdit.getText().toString());
		profile.nicknameEdit.setText("王小二");
		profile.bioEdit.setText("只看直播");
		assertTrue(profile.saveButton.isShown());
		profile.saveButton.performClick();
		awaitToast("更新成功");
		assertEquals("王小二", YLYApplication.currentUser.getNickname());
		assertEquals("只看直播", new ApiClient(app).getUserById(null).getProfile().getBio());
	}

	private static String region(UserInfoFragment profile) {
		return ((TextView) profile.getView().findViewById(R.id.region_btn)).getText().toString();
	}

	@Test
	public void regionPickedOnTheWheelIsSavedAndShownByName() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		UserInfoFragment profile = profileScreen();
		assertEquals("江苏  南京", region(profile));
		profile.getView().findViewById(R.id.region_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		WheelView wheel = profile.provinceWheel;
		// One fifth of the wheel's height is taken as one row. E.g. a 500 px wheel: 100 px rows,
		// ten moves of 20 px, 200 px in all, two rows up.
		int segment = wheel.getHeight() / 5;
		long t = SystemClock.uptimeMillis();
		float y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, y, 0));
		for (int i = 1; i <= 10; i++) // a drag up by two provinces: 北京, 天津, 河北
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 30, y - i * segment / 5f, 0));
		// The release comes where the last move ended, a second later, with no further movement.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 30, y - 2 * segment, 0));
		// The city wheel follows the province, so seeing the expected city shows the province
		// change was applied.
		LiveTests.waitFor(() -> "石家庄".equals(((kankan.wheel.widget.adapters.ArrayWheelAdapter) profile.cityWheel.getViewAdapter()).getItemText(profile.cityWheel.getCurrentItem())));
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_btn).performClick();
		// Straight from the wheel dialog the text has one space; a freshly opened profile, as at
		// the start, shows two.
		assertEquals("河北 石家庄", region(profile));
		profile.saveButton.performClick();
		awaitToast("更新成功");
		// The server stores the district id.
		assertEquals(130100, new ApiClient(app).getUserById(null).getProfile().getDistrictId());
		assertEquals("河北  石家庄", region(profileScreen()));
	}

	@Test
	public void takenNicknameIsRefusedOnProfile() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		UserInfoFragment profile = profileScreen();
		profile.nicknameEdit.setText("李老师");
		profile.saveButton.performClick();
		awaitToast("昵称已被占用");
		assertEquals("观众小王", new ApiClient(app).getUserById(null).getNickname());
	}

	private VerifyVIPActivity vipFormWithCode() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		VerifyVIPActivity form = Robolectric.buildActivity(VerifyVIPActivity.class).setup().get();
		// The signed-in account's phone is filled in already.
		assertEquals("13800000001", ((EditText) form.findViewById(R.id.phoneText)).getText().toString());
		form.findViewById(R.id.sendCodeButton).performClick();
		awaitToast("验证码已发送，请查看摇乐摇发送的短信");
		type(form, R.id.realNameText, "王小明");
		return form;
	}

	@Test
	public void vipUpgradeWithThePhoneCode() throws Exception {
		VerifyVIPActivity form = vipFormWithCode();
		// The code goes into the field with id nicknameText.
		type(form, R.id.nicknameText, StandInServer.lastCode("13800000001"));
		form.findViewById(R.id.close_button).performClick();
		awaitToast("恭喜您成为VIP用户");
		assertTrue(YLYApplication.currentUser.isVerified());
		assertTrue(TokenStore.getInstance(app).isVerified());
		assertEquals("王小明", TokenStore.getInstance(app).getRealname());
		assertTrue(new ApiClient(app).getUserById(null).isVerified());
	}

	/** a phone the server does not know registers; the VIP form then needs no phone or code, only name, birthday and gender */
	@Test
	public void phoneRegisteredUsersVipUpgrade() throws Exception {
		LogonPhoneActivity screen = LiveTests.phoneScreenWithCode(app, "13900000007");
		type(screen, R.id.vcode_edit, StandInServer.lastCode("13900000007"));
		screen.findViewById(R.id.submit).performClick();
		Intent[] next = new Intent[1];
		// A phone the server does not know leads on to the registration form, built here with the
		// intent the app started.
		LiveTests.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, next[0]).setup().get();
		type(form, R.id.registerAccountInput, "手机新人");
		type(form, R.id.registerNicknameInput, "new7@example.com");
		type(form, R.id.registerPasswordInput, "secret7");
		((CheckBox) form.findViewById(R.id.registerAgreeCheckBox)).setChecked(true);
		form.findViewById(R.id.btnRegisterSubmit).performClick();
		LiveTests.waitFor(form::isFinishing);
		VerifyVIPActivity vip = Robolectric.buildActivity(VerifyVIPActivity.class).setup().get();
		assertFalse(vip.findViewById(R.id.phoneText).isShown());
		assertTrue(vip.findViewById(R.id.realNameText).isShown() && vip.findViewById(R.id.maleButton).isShown());
		type(vip, R.id.realNameText, "王小明");
		vip.findViewById(R.id.birthdayText).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		vip.findViewById(R.id.maleButton).performClick();
		vip.findViewById(R.id.close_button).performClick();
		awaitToast("恭喜您成为VIP用户");
		assertTrue(new ApiClient(app).getUserById(null).isVerified());
	}

	@Test
	public void vipUpgradeWithoutABirthdayIsRefused() throws Exception {
		LiveTests.signUpByWeibo(app);
		VerifyVIPActivity vip = Robolectric.buildActivity(VerifyVIPActivity.class).setup().get();
		// An account from signUpByWeibo starts with no birthday; phone and name are filled so the
		// birthday is the only gap.
		assertEquals("", ((TextView) vip.findViewById(R.id.birthdayText)).getText().toString());
		type(vip, R.id.phoneText, "13900000009");
		type(vip, R.id.realNameText, "王小明");
		vip.findViewById(R.id.close_button).performClick();
		awaitToast("您的生日好像没输入喔~");
		assertFalse(new ApiClient(app).getUserById(null).isVerified());
	}

	@Test
	public void vipUpgradeWithAWrongCodeIsRefused() throws Exception {
		VerifyVIPActivity form = vipFormWithCode();
		type(form, R.id.nicknameText, StandInServer.lastCode("13800000001").equals("000000") ? "111111" : "000000");
		form.findViewById(R.id.close_button).performClick();
		awaitToast("输入的验证码不正确(请5分钟后再试)");
		assertFalse(YLYApplication.currentUser.isVerified());
		assertFalse(new ApiClient(app).getUserById(null).isVerified());
	}

	@Test
	public void deliveryAddressIsSubmittedAndOfferedNextTime() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		ApiClient api = new ApiClient(app);
		api.closeLottery(api.openLottery("feitengzy", "").getId(), null); // the user's first draw: a physical prize, 5001
		AddressFormActivity screen = Robolectric.buildActivity(AddressFormActivity.class).setup().get();
		screen.showAddressDialog("5001");
		// No address is stored yet, so the dialog opens with this toast.
		awaitToast("未找到您的相关收货信息");
		screen.nameField.setText("王小明");
		screen.phoneField.setText("100000");
		screen.cityField.setText("wang@example.com");
		screen.districtField.setText("13800000001");
		screen.streetField.setText("北京市东城区一号");
		// Reset first: 1 means the submit succeeded, 2 that it failed.
		AddressFormActivity.submitResult = 0;
		screen.dialog.findViewById(R.id.sub_button).performClick();
		awaitToast("兑奖信息提交成功，根据您填写的联系信息，京东商城将为您配送");
		assertEquals(1, AddressFormActivity.submitResult);
		// Opening the dialog again, for id 8, fills it from the address just stored.
		screen.showAddressDialog("8");
		LiveTests.waitFor(() -> "北京市东城区一号".equals(screen.streetField.getText().toString()));
		assertEquals("100000", screen.phoneField.getText().toString());
	}

	@Test
	public void claimOfAPrizeThatIsNotAPhysicalOneOfTheUsersIsRefused() throws Exception {
		LiveTests.signInByPhone(app, "13800000002"); // 4001 is the user's exchange code
		AddressFormActivity screen = Robolectric.buildActivity(AddressFormActivity.class).setup().get();
		screen.showAddressDialog("4001");
		awaitToast("未找到您的相关收货信息");
		for (EditText field : new EditText[] { screen.nameField, screen.phoneField, screen.cityField, screen.districtField, screen.streetField })
			field.setText("李华");
		AddressFormActivity.submitResult = 0;
		screen.dialog.findViewById(R.id.sub_button).performClick();
		// The refusal carries the server's code in the toast, and the dialog stays open for
		// another try.
		awaitToast("操作失败，请稍后再试(错误码40400)");
		assertEquals(2, AddressFormActivity.submitResult);
		assertTrue(screen.dialog.isShowing());
	}

	@Test
	public void logoutClearsTheSession() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btn_exit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The user is cleared only after the click returns, hence the wait.
		LiveTests.waitFor(() -> YLYApplication.currentUser == null);
		assertFalse(TokenStore.getInstance(app).isValid());
	}
}
