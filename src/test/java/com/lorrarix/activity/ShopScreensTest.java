package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorrarix.R;
import com.lorrarix.api.ApiClient;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.GoodItem;
import com.lorrarix.bean.MoneyHistory;
import com.lorrarix.bean.OrderRecord;
import com.lorrarix.bean.UserHappyBeanStockCoupon;
import com.lorrarix.bean.UserMoney;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The happy-bean shop with its refusals, the bean and points histories, the points rank and rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YLYApplication.class)
public class ShopScreensTest {
	private Application app;

	@Before
	public void setUp() {
		StandInServer.start();
		StandInServer.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/** the mall's goods as its list shows them: item 1 costs 100, item 3 costs 50 with one left, item 4 is sold out */
	private YLYMallActivity mall() throws Exception {
		// The screen is handed a balance of 120 beans, so after exchanging item 1 for 100 the
		// status reads 120 - 100 = 20 left.
		YLYMallActivity mall = Robolectric.buildActivity(YLYMallActivity.class,
				new Intent(app, YLYMallActivity.class).putExtra("allhappybean", 120)).setup().get();
		// The goods load asynchronously, so the list is only usable once all four seeded items
		// have arrived.
		LiveTests.waitFor(() -> mall.items.size() == 4);
		return mall;
	}

	private GoodItemDetailActivity detail(GoodItem item) throws Exception {
		GoodItemDetailActivity detail = Robolectric.buildActivity(GoodItemDetailActivity.class,
				new Intent(app, GoodItemDetailActivity.class).putExtra("GoodItem", item)).setup().get();
		// The detail screen fills in the quantity only after its data arrives, so a positive
		// quantity marks it as loaded.
		LiveTests.waitFor(() -> detail.quantity > 0);
		return detail;
	}

	private GoodItemCheckInActivity checkIn(Intent intent) throws Exception {
		GoodItemCheckInActivity screen = Robolectric.buildActivity(GoodItemCheckInActivity.class, intent).setup().get();
		LiveTests.waitFor(() -> screen.quantity > 0);
		((EditText) screen.findViewById(R.id.input_name)).setText("王小明");
		((EditText) screen.findViewById(R.id.input_idno)).setText("11010119900307123X");
		((EditText) screen.findViewById(R.id.input_phone)).setText("13800000001");
		return screen;
	}

	/** the VIP upgrade the exchange asks for, through its form */
	private void becomeVip() throws Exception {
		VerifyVIPActivity form = Robolectric.buildActivity(VerifyVIPActivity.class).setup().get();
		form.findViewById(R.id.sendCodeButton).performClick();
		LiveTests.waitFor(() -> "验证码已发送，请查看摇乐摇发送的短信".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) form.findViewById(R.id.realNameText)).setText("王小明");
		((EditText) form.findViewById(R.id.nicknameText)).setText(StandInServer.lastCode("13800000001"));
		form.findViewById(R.id.close_button).performClick();
		LiveTests.waitFor(() -> "恭喜您成为VIP用户".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void exchangeTakesTheBeansAndListsTheCoupon() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		YLYMallActivity mall = mall();
		View row = mall.adapter.getView(0, null, mall.listView);
		row.findViewById(R.id.good_item_title1).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		GoodItemDetailActivity detail = detail((GoodItem) next.getSerializableExtra("GoodItem"));
		assertEquals("电影兑换券", detail.goodItem.getName());
		detail.findViewById(R.id.exchange_button).performClick();
		GoodItemCheckInActivity screen = checkIn(shadowOf(app).getNextStartedActivity());

		screen.exchangeButton.performClick(); // not VIP yet: the upgrade opens
		assertEquals(VerifyVIPActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		becomeVip();
		screen.exchangeButton.performClick();
		LiveTests.waitFor(() -> "兑换成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.statusView.getText().toString().contains("你还剩余20枚快乐豆"));

		screen.statusView.performClick();
		MyGoodListActivity mine = Robolectric.buildActivity(MyGoodListActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		LiveTests.waitFor(() -> mine.goods.size() == 1 && mine.countView.getText().length() > 0);
		assertEquals("20快乐豆", mine.countView.getText().toString());
		UserHappyBeanStockCoupon coupon = (UserHappyBeanStockCoupon) mine.goods.get(0);
		assertEquals("电影兑换券", coupon.getHappyBeanStoreItem().getName());
		assertTrue(screen.statusView.getText().toString().contains(coupon.getCode()));
		// List positions run one ahead of the goods indices, so position 1 is the first coupon.
		mine.listView.performItemClick(null, 1, 0);
		MyGoodItemDetailActivity item = Robolectric.buildActivity(MyGoodItemDetailActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("请于" + coupon.getValidUntil() + "前领取", ((android.widget.TextView) item.findViewById(R.id.validity)).getText().toString());

		HappyBeanHistoryActivity history = Robolectric.buildActivity(HappyBeanHistoryActivity.class).setup().get();
		// The history holds three records, and the newest comes first: the exchange, at -100.
		LiveTests.waitFor(() -> history.items.size() == 3 && history.hintView.getText().length() > 0);
		assertEquals("20快乐豆", history.hintView.getText().toString());
		assertEquals(-100, ((OrderRecord) history.items.get(0)).getSum());
	}

	@Test
	public void tooFewBeansAreRefusedOnScreen() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		GoodItemDetailActivity detail = detail((GoodItem) mall().items.get(0));
		assertFalse(detail.exchangeEnabled);
		detail.findViewById(R.id.exchange_button).performClick();
		// This phone holds 10 beans against item 1's price of 100, so the shortfall shown is 100 -
		// 10 = 90.
		assertEquals("抱歉，您还差90枚快乐豆才能兑换，赶快去摇吧~", ShadowToast.getTextOfLatestToast());
		// The refusal stays on the detail screen, and no check-in screen is started.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void checkInFormChecksTheIdThenTheBeans() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		GoodItemCheckInActivity screen = checkIn(new Intent(app, GoodItemCheckInActivity.class).putExtra("GoodItem", (GoodItem) mall().items.get(0)));
		((EditText) screen.findViewById(R.id.input_idno)).setText("1101011990030712");
		screen.exchangeButton.performClick();
		assertEquals("身份证号码好像不太对喔~", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.input_idno)).setText("11010119850912123X");
		screen.exchangeButton.performClick();
		assertEquals("抱歉，您还差90枚快乐豆才能兑换，赶快去摇吧~", ShadowToast.getTextOfLatestToast());
		// The refused exchange leaves the balance at its seeded 10.
		assertEquals(10, new ApiClient(app).getHappyBeanBalance());
	}

	@Test
	public void soldOutIsRefusedWithTheStockMessage() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		YLYMallActivity mall = mall();
		GoodItem last = (GoodItem) mall.items.get(2);
		assertTrue(last.isAvailable());
		assertFalse(((GoodItem) mall.items.get(3)).isAvailable());
		GoodItemCheckInActivity screen = checkIn(new Intent(app, GoodItemCheckInActivity.class).putExtra("GoodItem", last));
		becomeVip();
		// The one remaining unit of item 3 is bought directly through the API, so the screen's
		// attempt finds it sold out. This costs 120 - 50 = 70.
		new ApiClient(app).buyAutoGenCoupon("3", "王小明", "11010119900307123X");

		screen.exchangeButton.performClick();
		LiveTests.waitFor(() -> "该商品已被抢光，暂无库存".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.statusView.getText().toString().startsWith("兑换失败了"));
		// The failed attempt takes nothing, so the balance stays at 70.
		assertEquals(70, new ApiClient(app).getHappyBeanBalance());
	}

	@Test
	public void pointsHistoryRankAndRulesShowTheUsersOwnFigures() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		JiFenHistoryActivity history = Robolectric.buildActivity(JiFenHistoryActivity.class).setup().get();
		// The list and the points figure load separately, so the wait covers both before either is
		// asserted.
		LiveTests.waitFor(() -> history.historyItems.size() == 3 && history.pointsView.getText().toString().contains("320"));
		assertEquals("的积分：320", history.pointsView.getText().toString());
		assertEquals("发布违规内容扣分", ((MoneyHistory) history.historyItems.get(0)).getComments());

		JiFenRankActivity rank = Robolectric.buildActivity(JiFenRankActivity.class).setup().get();
		LiveTests.waitFor(() -> rank.rankList.size() == 2 && rank.rankText.getText().length() > 0);
		assertEquals("320积分", rank.rankText.getText().toString());
		assertEquals("李老师", ((UserMoney) rank.rankList.get(0)).getUser().getNickname());
		// The amount comes back as a string, not a number.
		assertEquals("320", ((UserMoney) rank.rankList.get(1)).getAmount());
		rank.findViewById(R.id.button_right_icon).performClick();
		LiveTests.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

		JiFenRuleActivity rules = Robolectric.buildActivity(JiFenRuleActivity.class).setup().get();
		LiveTests.waitFor(() -> shadowOf(rules.webView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(rules.webView).getLastLoadDataWithBaseURL().data.contains("积分"));
	}
}
