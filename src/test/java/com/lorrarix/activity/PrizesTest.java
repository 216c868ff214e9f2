package com.lorrarix.activity;

import static com.lorrarix.activity.LiveTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.UserPrize;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Lotteries and prizes: the VIP slot machine, the link game's slot machine, my treasures, prize claims. */
@RunWith(RobolectricTestRunner.class)
public class PrizesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// The server is reset after it starts, so each test begins from the seed data.
		StandInServer.start();
		StandInServer.reset();
	}

	private static String toast() {
		// The latest toast's text as a String, or null when no toast has shown since the last
		// reset.
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	@Test
	public void voucherWonOnTheVipSlotMachineShowsItsAccount() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		ApiClient api = new ApiClient(app);
		for (int i = 0; i < 3; i++) // three treasure-hunt draws go first (TV, miss, TV): the next draw is the voucher
			api.closeLottery(api.openLottery("pg", null).getId(), "70");
		GetFTPrizeActivity activity = Robolectric.buildActivity(GetFTPrizeActivity.class).setup().get();
		// The screen opens with a toast, and the draw is started only after it.
		waitFor(() -> toast() != null);
		activity.findViewById(R.id.ft_toggle).performClick();
		// The password line is filled only once the voucher has come back.
		waitFor(() -> activity.passwordText.getText().length() > 0);
		assertEquals("电影票两张", activity.currentPrize.getPrize().getName());
		assertTrue(activity.accountText.getText().toString().startsWith("账号："));
	}

	@Test
	public void verifiedUserDrawsOnTheVipSlotMachineAndFindsThePrizeInMyTreasures() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		GetFTPrizeActivity activity = Robolectric.buildActivity(GetFTPrizeActivity.class,
				new Intent(app, GetFTPrizeActivity.class).putExtra("Name", "沸腾抽奖")).setup().get();
		waitFor(() -> toast() != null); // the winner count
		activity.findViewById(R.id.ft_toggle).performClick();
		// The toggle is clickable again only after the draw has finished.
		waitFor(() -> activity.toggleImage.isClickable());
		UserPrize won = activity.currentPrize;
		assertNotNull(won);
		assertEquals("节目纪念杯", won.getPrize().getName());
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dcText);
		assertEquals("恭喜您获得节目纪念杯，请到我的宝物中领取", message.getText().toString());

		ShadowDialog.getLatestDialog().findViewById(R.id.dcCancel).performClick();
		activity.tipView.performClick(); // the tip under the wheels leads to my treasures, once
		waitFor(() -> activity.isFinishing());
		// This real pause lets any second start be queued, so the null check below proves there
		// was just one.
		Thread.sleep(300);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(XunBaoMyBaoWuActivity.class.getName(), next.getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedActivity());
		org.robolectric.android.controller.ActivityController<XunBaoMyBaoWuActivity> shown = Robolectric.buildActivity(XunBaoMyBaoWuActivity.class, next).setup();
		XunBaoMyBaoWuActivity list = shown.get();
		// There are two prizes: the one just won, listed first, and the older one from the seed.
		waitFor(() -> list.prizes.size() == 2);
		assertEquals(won.getId(), ((UserPrize) list.prizes.get(0)).getId());
		assertEquals("not_apply", ((UserPrize) list.prizes.get(0)).getStatus());
		assertEquals(android.view.View.VISIBLE, list.adapter.getView(0, null, list.listView).findViewById(R.id.actionButton).getVisibility());
		list.adapter.getView(1, null, list.listView).performClick(); // the older prize, exchanged on its detail screen
		XunBaoMyBaoWuActivity.prizeChanged = true; // as the detail's exchange updater sets it
		// Resuming after the flag is set must bring in the older prize's new status. The second
		// resume, with nothing exchanged, must leave the new prize as it was.
		shown.pause().resume();
		list.adapter.getView(0, null, list.listView).performClick(); // the new one, only looked at
		shown.pause().resume();
		assertEquals("not_deliver", ((UserPrize) list.prizes.get(1)).getStatus());
		assertEquals("not_apply", ((UserPrize) list.prizes.get(0)).getStatus());
	}

	@Test
	public void unverifiedUserWinsNothingThenHasNoChanceLeftAndIsOfferedVip() throws Exception {
		LiveTests.signInByPhone(app, "13800000001"); // one VIP draw in the seed
		GetFTPrizeActivity activity = Robolectric.buildActivity(GetFTPrizeActivity.class).setup().get();
		activity.findViewById(R.id.ft_toggle).performClick();
		waitFor(() -> activity.toggleImage.isClickable());
		// The first draw is refused with this toast and gives no prize.
		assertEquals("奖品只提供给VIP认证用户，请先升级为VIP", toast());
		assertNull(activity.currentPrize);

		activity.findViewById(R.id.ft_toggle).performClick();
		waitFor(() -> activity.toggleImage.isClickable());
		// The second draw gives no prize either, and the server lists none for the user.
		assertEquals("很遗憾，没有中奖", toast());
		assertNull(activity.currentPrize);
		assertEquals(0, new ApiClient(app).listUserPrizes(0).items.size());

		YLYApplication.currentUser.getProfile().setPhone(null); // unverified, no phone: leaving offers VIP
		activity.findViewById(R.id.close).performClick();
		assertEquals("因奖品将只提供给VIP认证用户，建议您立即升级为VIP",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dcText)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dcConfirm).performClick();
		assertEquals(VerifyVIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** the link game run on the engine stand-in: its round is opened, the engine reports the score */
	private Intent playLinkGame(OpenLinkGameActivity open, int score) throws Exception {
		Intent game = shadowOf(open).getNextStartedActivityForResult().intent;
		assertEquals(LinkGameActivity.class.getName(), game.getComponent().getClassName());
		LinkGameActivity linkGame = Robolectric.buildActivity(LinkGameActivity.class, game).setup().get();
		waitFor(() -> linkGame.mGameId != null);
		// The round's threshold is 36, so the scores of 40 used here pass it.
		assertEquals(36, linkGame.mGameScoreThreshold);
		// The finish is reported straight to the screen instead of being played.
		linkGame.onGameFinish(score);
		waitFor(() -> linkGame.isFinishing());
		// The game's result goes back to the opening screen, as on return.
		shadowOf(open).receiveResult(game, shadowOf(linkGame).getResultCode(), shadowOf(linkGame).getResultIntent());
		// Entries matching the game intent are skipped. filterEquals compares action, data, type,
		// component and categories, not extras. The result is null when the game was the only
		// start.
		for (Intent next; (next = shadowOf(open).getNextStartedActivity()) != null;) {
			if (!next.filterEquals(game)) return next;
		}
		return null;
	}

	private OpenLinkGameActivity openLinkGame() throws Exception {
		OpenLinkGameActivity open = Robolectric.buildActivity(OpenLinkGameActivity.class, new Intent(app, OpenLinkGameActivity.class)
				.putExtra("bottleimage", "http://capture.example:8080/v1/screenshot/channel/1/current%21thumbnail?size=176")).setup().get();
		// The game is started only once the bottle image has loaded.
		waitFor(() -> open.bottleImage.getDrawable() != null);
		return open;
	}

	@Test
	public void linkGameWinsTheVerifiedUserASlotMachineDraw() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		OpenLinkGameActivity open = openLinkGame();
		open.findViewById(R.id.lucky_chance).performClick();
		Intent next = playLinkGame(open, 40);
		assertEquals(GetPrizeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("40", next.getStringExtra("score"));

		GetPrizeActivity slots = Robolectric.buildActivity(GetPrizeActivity.class, next).setup().get();
		// The action view shows once the draw is in, so currentPrize is set before the roll.
		waitFor(() -> slots.actionView.getVisibility() == android.view.View.VISIBLE);
		UserPrize won = slots.currentPrize;
		assertNotNull(won);
		slots.rollButton.performClick();
		waitFor(() -> slots.resultView.getVisibility() == android.view.View.VISIBLE);
		// Two more seconds of looper time let the wheels stop, each on its prize slot's value.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		for (int i = 0; i < 3; i++) assertEquals(slots.prizeSlots[i].value, slots.wheelViews[i].getCurrentItem());
		assertEquals("恭喜您获得液晶电视一台", slots.prizeNameView.getText().toString());

		// the physical prize asks for the delivery address; once given, my treasures open
		assertTrue(slots.dialog.isShowing());
		// Each value follows the field's hint, not its name; the detail test below pairs them by
		// hint in the same way.
		slots.nameField.setText("李华");
		slots.phoneField.setText("100020");
		slots.cityField.setText("li@example.com");
		slots.districtField.setText("13800000002");
		slots.streetField.setText("光华路1号");
		slots.dialog.findViewById(R.id.sub_button).performClick();
		waitFor(() -> slots.isFinishing());
		Thread.sleep(1200); // the wait loop redirects once
		// Every start of my treasures is counted, so a second redirect fails the test even with
		// other starts in between.
		int redirects = 0;
		for (Intent started; (started = shadowOf(slots).getNextStartedActivity()) != null;)
			if (XunBaoMyBaoWuActivity.class.getName().equals(started.getComponent().getClassName())) redirects++;
		assertEquals(1, redirects);
		// The newest prize comes first, and it is the one just claimed.
		UserPrize listed = (UserPrize) new ApiClient(app).listUserPrizes(0).items.get(0);
		assertEquals(won.getId(), listed.getId());
		assertEquals("applied", listed.getStatus());
		assertEquals("光华路1号", new ApiClient(app).getUserPhysicalPrize(String.valueOf(won.getId())).getAddress());

		slots.findViewById(R.id.get_prize_secret).performClick(); // the ad times of the next three days
		XunBaoMiJiActivity secret = Robolectric.buildActivity(XunBaoMiJiActivity.class, shadowOf(slots).getNextStartedActivity()).setup().get();
		waitFor(() -> secret.records.size() == 2);
	}

	@Test
	public void exchangeCodeWonAfterTheLinkGameShowsWhereToUseIt() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		ApiClient api = new ApiClient(app);
		for (String lottery : new String[] { "feitengzy", "feitengzy", "pg" }) // mug, miss, TV: the next draw is the code
			api.closeLottery(api.openLottery(lottery, null).getId(), lottery.equals("pg") ? "40" : "");
		OpenLinkGameActivity open = openLinkGame();
		open.findViewById(R.id.lucky_chance).performClick();
		GetPrizeActivity slots = Robolectric.buildActivity(GetPrizeActivity.class, playLinkGame(open, 40)).setup().get();
		waitFor(() -> slots.actionView.getVisibility() == android.view.View.VISIBLE);
		slots.rollButton.performClick();
		// The second info line is filled last, so once it has text the first line can be checked.
		waitFor(() -> slots.infoLine2.getText().length() > 0);
		assertEquals("视频会员月卡", slots.currentPrize.getPrize().getName());
		assertEquals("兑换地址：http://shop.example/exchange", slots.infoLine1.getText().toString());
	}

	@Test
	public void unverifiedUserIsOfferedVipAndGetsOnlyTheScore() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		OpenLinkGameActivity open = openLinkGame();
		open.findViewById(R.id.lucky_chance).performClick();
		// An unverified user is offered a choice first.
		android.app.Dialog choice = ShadowDialog.getLatestDialog();
		choice.findViewById(R.id.gamechoice_vip).performClick();
		assertEquals(VerifyVIPActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());

		// The choice shows again on each press.
		open.findViewById(R.id.lucky_chance).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.gamechoice_normal).performClick();
		// The plain game starts nothing after it and leaves only the score toast.
		assertNull(playLinkGame(open, 40));
		assertEquals("收集到了40个，高手啊，过关都是小意思呢~", toast());
	}

	@Test
	public void physicalPrizeIsClaimedWithTheDeliveryAddressFromItsDetail() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		ApiClient api = new ApiClient(app);
		api.closeLottery(api.openLottery("feitengzy", "").getId(), null);
		// The prize just won is listed first.
		UserPrize mug = (UserPrize) api.listUserPrizes(0).items.get(0);
		org.robolectric.android.controller.ActivityController<PrizeDetailActivity> controller = Robolectric.buildActivity(
				PrizeDetailActivity.class, new Intent(app, PrizeDetailActivity.class).putExtra("userprize", mug)).setup();
		PrizeDetailActivity detail = controller.get();
		assertEquals("节目纪念杯", ((TextView) detail.findViewById(R.id.prize_name)).getText().toString());
		assertEquals(android.view.View.VISIBLE, detail.exchangeButton.getVisibility());
		detail.exchangeButton.performClick();
		String[][] typed = { { "收货人", "李华" }, { "邮编", "100020" }, { "邮箱", "li@example.com" }, { "电话", "13800000002" }, { "地址", "光华路1号" } };
		// Fields are matched to values by hint, so their order in the array does not matter. A
		// field whose hint is not among the labels stays empty.
		for (android.widget.EditText field : new android.widget.EditText[] { detail.nameField, detail.phoneField, detail.cityField, detail.districtField, detail.streetField })
			for (String[] t : typed) if (t[0].equals(field.getHint().toString())) field.setText(t[1]); // each value typed under its label
		detail.dialog.findViewById(R.id.sub_button).performClick();
		// The button text changes once the server has taken the claim.
		waitFor(() -> "已兑换".equals(detail.exchangeButton.getText().toString()));
		// The first detail is paused before a second one is opened on the claimed copy.
		controller.pause();
		UserPrize claimed = (UserPrize) api.listUserPrizes(0).items.get(0);
		assertEquals("applied", claimed.getStatus());
		PrizeDetailActivity shown = Robolectric.buildActivity(PrizeDetailActivity.class,
				new Intent(app, PrizeDetailActivity.class).putExtra("userprize", claimed)).setup().get();
		waitFor(() -> shown.tipView.getText().length() > 0);
		// The delivery lines come back in the order of the labels, joined by newlines.
		assertEquals("收货人：李华\n邮编：100020\n邮箱：li@example.com\n电话：13800000002\n地址：光华路1号", shown.tipView.getText().toString());
	}

	@Test
	public void exchangeCodeDetailGivesTheDeadlineTheServerSent() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		UserPrize card = (UserPrize) new ApiClient(app).listUserPrizes(0).items.get(0); // the seeded exchange code
		PrizeDetailActivity detail = Robolectric.buildActivity(PrizeDetailActivity.class,
				new Intent(app, PrizeDetailActivity.class).putExtra("userprize", card)).setup().get();
		waitFor(() -> detail.tipView.getText().toString().contains("请务必在2030-12-31前兑换并使用"));
	}

	/** a hard shake on the accelerometer the shake detector listens to */
	static void shake(Application app) {
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(
				sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER), new float[] { 30f, 0f, 9.8f }).build());
	}

	static void addAccelerometer(Application app) {
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		// Tests call this before building the screen, so an accelerometer exists for the screen
		// and for shake() to find.
		shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
	}

	@Test
	public void treasureHuntShakeFindsTheTvAdAndOpensTheLinkGame() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		LiveTests.serverClockAt(19, 27); // channel 3's advert airs
		addAccelerometer(app);
		PGActivityActivity hunt = Robolectric.buildActivity(PGActivityActivity.class).setup().get();
		PGActivityFragment fragment = (PGActivityFragment) hunt.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// The shake is sent only once the channel list is in.
		waitFor(() -> fragment.channels != null);
		shake(app);
		// The link game is started once the thumbnails are ready.
		waitFor(() -> fragment.thumbnailsReady);
		Intent next = shadowOf(hunt).getNextStartedActivity();
		assertEquals(OpenLinkGameActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("bottleimage").contains("/v1/screenshot/channel/3/current%21thumbnail"));

		fragment.getView().findViewById(R.id.lly_pgbj).performClick(); // the treasure hunt's winners
		XunBaoHeroListActivity heroes = Robolectric.buildActivity(XunBaoHeroListActivity.class,
				shadowOf(hunt).getNextStartedActivity()).setup().get();
		waitFor(() -> heroes.heroes.size() == 1);
		assertEquals("视频会员月卡", ((UserPrize) heroes.heroes.get(0)).getPrize().getName());
		// Position 1, not 0, is the only hero's row.
		heroes.listView.performItemClick(null, 1, 0); // the signed-in user's own win opens their own page
		assertEquals(UserInfoActivity.class.getName(), shadowOf(heroes).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeShakeOutsideAnAdvertOpensTheHappyBeanGameThatSharesOutTheBeansTheServerDraws() throws Exception {
		LiveTests.signInByPhone(app, "13800000001"); // two shakes in the seed
		LiveTests.serverClockAt(10, 0); // no advert airs
		addAccelerometer(app);
		org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		RecommendListFragment home = (RecommendListFragment) main.get().getHomeFragment().getChildFragmentManager()
				.findFragmentByTag(HomeTabFragment.TAB_RECOMMEND);
		// Home must have its channels before the shake.
		waitFor(() -> home.channels != null);
		shake(app);
		Intent[] intent = new Intent[1];
		// A one-element array, so the lambda can hand out the intent it took; it is taken off the
		// queue only once.
		waitFor(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(FTActivityActivity.class.getName(), intent[0].getComponent().getClassName());
		main.pause(); // the game covers the home screen
		// The bean from the home shake gives the count before the game's own shake.
		com.lorrarix.bean.HappyBean first = (com.lorrarix.bean.HappyBean) intent[0].getSerializableExtra("happybean");
		org.robolectric.android.controller.ActivityController<FTActivityActivity> controller = Robolectric.buildActivity(
				FTActivityActivity.class, intent[0]).setup();
		FTActivityFragment game = (FTActivityFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
		shake(app);
		// != compares identity, so the wait ends when the fragment holds a new bean object from
		// the second draw.
		waitFor(() -> game.happyBean != first);
		int earned = game.happyBean.getHappyBean();
		// A first draw of 5 and 8 earned now gives 120 + 5 + 8 = 133.
		assertEquals(120 + first.getHappyBean() + earned, game.happyBean.getUserHappyBean());
		int shown = 0;
		for (int id : new int[] { R.id.bottle1_info, R.id.bottle2_info, R.id.bottle3_info, R.id.bottle4_info }) {
			String label = ((TextView) game.getView().findViewById(id)).getText().toString();
			// Bottles reading 谢谢参与 hold nothing. The others read a number followed by 枚快乐豆, and
			// together they add up to what was earned.
			if (!"谢谢参与".equals(label)) shown += Integer.parseInt(label.replace("枚快乐豆", ""));
		}
		assertEquals(earned, shown);
		waitFor(() -> game.resultText.getText().toString().startsWith("恭喜你现在共有"));
		// The total is written as before + earned = now, e.g. 125+8=133.
		assertEquals("恭喜你现在共有" + (120 + first.getHappyBean()) + "+" + earned + "=" + game.happyBean.getUserHappyBean() + "枚快乐豆",
				game.resultText.getText().toString());

		controller.pause().resume();
		Thread.sleep(1000); // shakes within a second count as one
		shake(app);
		// A third shake, past the seed's two, ends the game with this toast.
		waitFor(() -> ShadowToast.showedToast("快乐豆游戏已结束，请继续关注示例频道~"));
	}
}
