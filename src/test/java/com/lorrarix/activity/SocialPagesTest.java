package com.lorrarix.activity;

import static com.lorrarix.activity.LiveTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.webkit.CookieSyncManager;

import com.lorrarix.R;
import com.lorrarix.activity.zmhs.MeidiGameActivity;
import com.lorrarix.activity.zmhs.ZMHSActivity;
import com.lorrarix.api.ApiClient;
import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.RecommendBean;
import com.lorrarix.bean.Topic;
import com.lorrarix.bean.UserPrize;
import com.welrozo.webbridge.WebViewBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrador.rubble.RubblerAct;
import org.pelrador.rubble.controls.Text_Rubbler;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/** The home feed and what its items open, user pages, celebrities, the invitation and the web bridge. */
@RunWith(RobolectricTestRunner.class)
public class SocialPagesTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		CookieSyncManager.createInstance(app);
		StandInServer.start();
		StandInServer.reset();
		LiveTests.signInByPhone(app, "13800000001");
		// The current user is cleared so homeFeed waits until the signed-in user is loaded again.
		YLYApplication.currentUser = null;
	}

	/** runs the main looper until an activity was started, and returns its intent */
	private Intent started() throws Exception {
		Intent[] next = new Intent[1];
		// The array cell lets the lambda hand out the intent it took, because a started intent is
		// consumed once it is read.
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	private static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** the main screen's first home tab, once its first page and the signed-in user have loaded */
	private static RecommendListFragment homeFeed() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecommendListFragment feed = (RecommendListFragment) main.getHomeFragment().getChildFragmentManager()
				.findFragmentByTag(HomeTabFragment.TAB_RECOMMEND);
		// The first page holds 20 items.
		waitFor(() -> feed.items.size() == 20 && YLYApplication.currentUser != null);
		return feed;
	}

	/** the home feed with its second page loaded */
	static RecommendListFragment nextPage() throws Exception {
		RecommendListFragment feed = homeFeed();
		feed.onLoadMore();
		// The second page adds 12 more, giving 20 + 12 = 32.
		waitFor(() -> feed.items.size() == 32);
		return feed;
	}

	@Test
	public void feedListsTheSeededItemsAndEachKindOpensItsScreen() throws Exception {
		RecommendListFragment feed = homeFeed();
		// rows: 8 programmes, their topics, the user signed in (own profile) and another, (a web page, below) the invitation
		Object[][] rows = {{0, "Program", TopicTimelineActivity.class}, {8, "Topic", TopicTimelineActivity.class},
				{16, "User", UserInfoActivity.class}, {17, "User", HisUserInfoActivity.class},
				{19, "Lottery", InvitationActivity.class}};
		assertOpens(feed, rows);
	}

	/** taps each row {index, kind, screen} of the feed and checks the screen it opens */
	private void assertOpens(RecommendListFragment feed, Object[][] rows) throws Exception {
		for (Object[] row : rows) {
			assertEquals(row[1], ((RecommendBean) feed.items.get((Integer) row[0])).getType());
			// List positions run one ahead of the item indices, so item i is tapped at position i
			// + 1.
			feed.listView.performItemClick(null, (Integer) row[0] + 1, 0);
			assertEquals(((Class<?>) row[2]).getName(), target(started()));
		}
	}

	@Test
	public void feedsNextPageListsTheOtherKindsAndEachOpensItsScreen() throws Exception {
		RecommendListFragment feed = nextPage();
		// the live quiz and a group activity, a sign-up form, the help page, a status, a variety zone, the guessing
		// game, the contest hub and the mini game, the prize lotteries (the scratch card's: its own test)
		Object[][] rows = {{20, "Activity", ActivityEventRealTimeActivity.class}, {21, "Activity", GroupActivity.class},
				{22, "Apply", BaominActivity.class}, {23, "ClientPage", HtmlRecommActivity.class},
				{24, "Status", TopicDetailActivity.class}, {25, "VarietyZone", VZoneTabActivity.class},
				{26, "DynamicObject", CAICAICAIActivity.class}, {27, "DynamicObject", ZMHSActivity.class},
				{28, "DynamicObject", MeidiGameActivity.class}};
		assertOpens(feed, rows);
		// the treasure hunt and the VIP lottery show their intro first
		for (Object[] row : new Object[][] {{29, PGActivityActivity.class}, {30, GetFTPrizeActivity.class}}) {
			feed.listView.performItemClick(null, (Integer) row[0] + 1, 0);
			// These rows show an intro dialog, and their screen starts only once it is confirmed.
			ShadowDialog.getLatestDialog().findViewById(R.id.dcConfirm).performClick();
			assertEquals(((Class<?>) row[1]).getName(), target(started()));
		}
	}

	@Test
	public void scratchCardOpensFromItsFeedCardAndIsScratchedToShowThePrizeDrawn() throws Exception {
		LiveTests.signInByPhone(app, "13800000002"); // verified: the draw may give a prize; one chance in the seed
		RecommendListFragment feed = nextPage();
		// Position 32 is item 31, the scratch card's row.
		feed.listView.performItemClick(null, 32, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dcConfirm).performClick();
		Intent card = started();
		assertEquals(RubblerAct.class.getName(), target(card));
		Text_Rubbler rubbler = (Text_Rubbler) Robolectric.buildActivity(RubblerAct.class, card).setup().get().findViewById(R.id.rubbler);
		waitFor(() -> "演唱会门票一张".equals(rubbler.getText().toString()));
		long t = SystemClock.uptimeMillis();
		// A press at (10,10) followed by a move to (60,20) is enough to start erasing.
		rubbler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		rubbler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 20, 0));
		assertTrue(rubbler.erasing);
		assertEquals("演唱会门票一张", ((UserPrize) new ApiClient(app).listUserPrizes(0).items.get(0)).getPrize().getName());
		// the chance is spent: the card opens at once with the server's refusal
		feed.listView.performItemClick(null, 32, 0);
		Text_Rubbler spent = (Text_Rubbler) Robolectric.buildActivity(RubblerAct.class, started()).setup().get().findViewById(R.id.rubbler);
		waitFor(() -> "很遗憾，您没有抽奖机会了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("很遗憾，您没有抽奖机会了", spent.getText().toString());
	}

	@Test
	public void leavingAVarietyZoneOffersVipToAnUnverifiedUserWithoutAPhone() throws Exception {
		RecommendListFragment feed = nextPage();
		// Position 26 is item 25, the variety zone.
		feed.listView.performItemClick(null, 26, 0);
		VZoneTabActivity zone = Robolectric.buildActivity(VZoneTabActivity.class, started()).setup().get();
		// The sign-up happens after the zone has opened, so leaving the zone checks the user as
		// they are now.
		LiveTests.signUpByWeibo(app); // not VIP, no phone
		zone.findViewById(R.id.button_left).performClick();
		// The zone stays open while the VIP offer is showing.
		assertEquals(false, zone.isFinishing());
		assertEquals("立即升级为VIP", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm)).getText().toString());
	}

	/** the title of the activity on the first page of the screen's group tab with the tag, once chosen and loaded */
	private static String firstPageTitle(android.support.v4.app.FragmentActivity screen, String tag) throws Exception {
		((android.widget.TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
		Fragment[] page = new Fragment[1];
		// The tab's first page and its quiz or poll both load asynchronously, so the wait covers
		// both.
		waitFor(() -> (page[0] = LiveTests.page((GroupActivityFragment) screen.getSupportFragmentManager().findFragmentByTag(tag), 0)) != null
				&& shown(page[0]) != null);
		return shown(page[0]).getTitle();
	}

	/** the quiz or poll a group page shows, null before it has loaded */
	private static com.lorrarix.bean.ActivityBean shown(Fragment page) {
		// Any page other than the two named kinds is cast to PollActivityFragment.
		return page instanceof CircleQuestionActivityFragment ? ((CircleQuestionActivityFragment) page).pollInfo
				: page instanceof FourPollGroupActivityFragment ? ((FourPollGroupActivityFragment) page).pollInfo
				: ((PollActivityFragment) page).activityInfo;
	}

	@Test
	public void varietyZoneRowShowsItsTopicAndItsQuizAndPollTabsOpenWithContent() throws Exception {
		RecommendListFragment feed = nextPage();
		View row = feed.adapter.getView(25, null, feed.listView);
		assertEquals("0", ((TextView) row.findViewById(R.id.subtitleHotIV)).getText().toString());
		feed.listView.performItemClick(null, 26, 0);
		VZoneTabActivity zone = Robolectric.buildActivity(VZoneTabActivity.class, started()).setup().get();
		assertEquals("猜一猜：今晚哪一队得分最高？", firstPageTitle(zone, "DaTi"));
		assertEquals("你最喜欢今晚哪个节目？", firstPageTitle(zone, "JingCai"));
	}

	@Test
	public void contestHubShowsItsFourPhotoAndPollTabsWithContent() throws Exception {
		// Position 28 is item 27, the contest hub.
		nextPage().listView.performItemClick(null, 28, 0);
		ZMHSActivity hub = Robolectric.buildActivity(ZMHSActivity.class, started()).setup().get();
		assertEquals("你最喜欢哪位选手？（可多选）", firstPageTitle(hub, "4group"));
		assertEquals("你支持哪一队？", firstPageTitle(hub, "poll"));
	}

	@Test
	public void feedItemWithAnIntroShowsItOnceBeforeOpening() throws Exception {
		RecommendListFragment feed = homeFeed();
		// Position 19 is item 18, the web page row. Its intro blocks the start until confirmed,
		// and the second tap below opens at once.
		feed.listView.performItemClick(null, 19, 0);
		Dialog intro = ShadowDialog.getLatestDialog();
		assertEquals("专题页里可以拍照上传，参加互动", ((TextView) intro.findViewById(R.id.dcText)).getText().toString());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		intro.findViewById(R.id.dcConfirm).performClick();
		assertEquals(WebRecommActivity.class.getName(), target(started()));
		feed.listView.performItemClick(null, 19, 0);
		assertEquals(WebRecommActivity.class.getName(), target(started()));
	}

	@Test
	public void signedOutFeedSendsTheInvitationToLogin() throws Exception {
		RecommendListFragment feed = homeFeed();
		TokenStore.getInstance(app).reset();
		// Position 20 is item 19, the invitation. With the token cleared, the tap leads to login
		// instead.
		feed.listView.performItemClick(null, 20, 0);
		assertEquals(LogonActivity.class.getName(), target(started()));
	}

	@Test
	public void userPageOpensFromAStatusAvatarAndListsTheirPosts() throws Exception {
		Intent detail = new Intent(app, TopicDetailActivity.class).putExtra("topic", new ApiClient(app).getStatus(1));
		Robolectric.buildActivity(TopicDetailActivity.class, detail).setup().get().findViewById(R.id.avatar).performClick();
		HisUserInfoActivity page = Robolectric.buildActivity(HisUserInfoActivity.class, started()).setup().get();
		waitFor(() -> "李老师".equals(text(page, R.id.nickname)));
		assertEquals("性别：女", text(page, R.id.usersexy));
		waitFor(() -> text(page, R.id.usermoneyamount).startsWith("TA的积分："));
		page.findViewById(R.id.taposts).performClick();
		Intent posts = started();
		// 1002 is the id of 李老师, whose status this is.
		assertEquals(1002, posts.getIntExtra("userid", 0));
		TAStatusListActivity list = Robolectric.buildActivity(TAStatusListActivity.class, posts).setup().get();
		waitFor(() -> list.items.size() == 1);
	}

	@Test
	public void mentionLinkOpensTheUserPageByNickname() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("devdiv://his_profile/?id=李老师"));
		// The manifest must route the devdiv his_profile link to HisUserInfoActivity. The id
		// parameter carries a nickname, not a number.
		assertEquals(HisUserInfoActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		HisUserInfoActivity page = Robolectric.buildActivity(HisUserInfoActivity.class, link).setup().get();
		waitFor(() -> page.userId == 1002);
		assertEquals("李老师", text(page, R.id.nickname));
	}

	@Test
	public void mentionOfAnUnknownNicknameSaysSoAndCloses() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("devdiv://his_profile/?id=nobody"));
		HisUserInfoActivity page = Robolectric.buildActivity(HisUserInfoActivity.class, link).setup().get();
		waitFor(page::isFinishing);
		assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
	}
	@Test
	public void programmeStarButtonListsItsCelebritiesAndOpensTheirWeibo() throws Exception {
		Intent timeline = new Intent(app, TopicTimelineActivity.class).putExtra("topicname", "美味情缘").putExtra("programid", 101);
		Robolectric.buildActivity(TopicTimelineActivity.class, timeline).setup().get().findViewById(R.id.button_right_icon).performClick();
		StarweiboActivity stars = Robolectric.buildActivity(StarweiboActivity.class, started()).setup().get();
		// the two seeded celebrities, then the official account
		waitFor(() -> stars.items.size() == 3);
		// Positions 1 and 2 are the two seeded celebrities, whose weibo pages are handed on as the
		// url extra.
		stars.listView.performItemClick(null, 1, 0);
		assertEquals("http://weibo.cn/u/10001", started().getStringExtra("url"));
		stars.listView.performItemClick(null, 2, 0);
		assertEquals("http://ti.3g.qq.com/g/s?aid=h&hu=laozhang", started().getStringExtra("url"));
	}

	@Test
	public void programmeFeedSharedToWeiboBecomesTheUsersStatus() throws Exception {
		TvFeedWaterfallFragment feed = TvGuideTest.waterfall();
		feed.adapter.getView(1, null, feed.listView).findViewById(R.id.id_waterfall_more).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnShareToWeibo).performClick();
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		Topic shared = (Topic) new ApiClient(app).listUserStatuses(0, "1001").items.get(0);
		assertEquals("分享//幕后花絮", shared.getContent());
	}

	private Dialog openShareSheet(InvitationActivity invite) {
		invite.findViewById(R.id.inviteButton).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void invitationShowsTheUsersCountsAndItsShareSheetReachesSmsAndWeibo() throws Exception {
		Intent intent = new Intent(app, InvitationActivity.class).putExtra("invitation", new ApiClient(app).getInvitation());
		InvitationActivity invite = Robolectric.buildActivity(InvitationActivity.class, intent).setup().get();
		assertEquals("http://app.example:8080/invite/1001", text(invite, R.id.titleView));
		assertEquals("2位好友\n接受邀请", text(invite, R.id.friendsButton));
		assertEquals("2次\n抽奖机会", text(invite, R.id.lotteryButton));
		invite.findViewById(R.id.rewardButton).performClick();
		assertEquals("http://app.example:8080/invite/1001", ((ClipboardManager) app.getSystemService("clipboard")).getText().toString());
		openShareSheet(invite).findViewById(R.id.umengsocialbtn).performClick();
		assertTrue(started().getStringExtra("sms_body").endsWith("请戳http://app.example:8080/invite/1001"));
		openShareSheet(invite).findViewById(R.id.weibo).performClick();
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		Topic shared = (Topic) new ApiClient(app).listUserStatuses(0, "1001").items.get(0);
		assertTrue(shared.getContent().endsWith("请戳http://app.example:8080/invite/1001"));
	}

	@Test
	public void invitationChanceOpensTheDrawAndIsSpent() throws Exception {
		Intent intent = new Intent(app, InvitationActivity.class).putExtra("invitation", new ApiClient(app).getInvitation());
		InvitationActivity invite = Robolectric.buildActivity(InvitationActivity.class, intent).setup().get();
		invite.findViewById(R.id.lotteryButton).performClick();
		Intent draw = started();
		assertEquals(GetFTPrizeActivity.class.getName(), target(draw));
		assertTrue(draw.getStringExtra("lottery_round_id").startsWith("pr-"));
		// Opening one draw spends one chance: 2 becomes 1, both on screen and on the server.
		assertEquals("1次\n抽奖机会", text(invite, R.id.lotteryButton));
		assertEquals(1, new ApiClient(app).getInvitation().getTokens().size());
	}
	private static WebRecommActivity webPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebRecommActivity.class)
				.putExtra("url", "http://app.example:8080/api/static_client_page/hybrid.html");
		return Robolectric.buildActivity(WebRecommActivity.class, intent).setup().get();
	}

	@Test
	public void webRecommendationBridgeAnswersThePageScript() throws Exception {
		WebRecommActivity page = webPage();
		ShadowWebView web = shadowOf(page.webView);
		assertEquals("http://app.example:8080/api/static_client_page/hybrid.html", web.getLastLoadedUrl());
		WebViewBridge bridge = (WebViewBridge) web.getJavascriptInterface("Injection");
		bridge.invokeNative("sllNativeTakePhoto", "{}", 7);
		// Cancelling the photo chooser must still answer callback 7, and idling the looper lets
		// that answer reach the page.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:NativeBridge.resultForCallback(7, {\"cancelled\":1});", web.getLastLoadedUrl());
		// the cookies reach the page's callback, then the page logs its cookies (only when they came)
		bridge.invokeNative("sllNativeLogin", "{}", 8);
		// The page logs its cookies only after they reached it, so the console.log call shows the
		// login result arrived.
		waitFor(() -> web.getLastLoadedUrl().contains("console.log"));
		bridge.invokeNative("sllNativeClose", "{}", 9);
		assertTrue(page.isFinishing());
	}

	@Test
	public void webRecommendationLoginWhenSignedOutOpensLogin() throws Exception {
		TokenStore.getInstance(app).reset();
		WebRecommActivity page = webPage();
		((WebViewBridge) shadowOf(page.webView).getJavascriptInterface("Injection")).invokeNative("sllNativeLogin", "{}", 1);
		assertEquals(LogonActivity.class.getName(), target(started()));
	}
	@Test
	public void loginOfAUserWhoIsNotVipPromptsTheUpgrade() throws Exception {
		homeFeed();
		app.sendBroadcast(new Intent("com.lorrarix.login.LOGIN_BROCAST"));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) prompt.findViewById(R.id.message_text)).getText().toString().contains("VIP"));
		prompt.findViewById(R.id.btn_right).performClick();
		assertEquals(VerifyVIPActivity.class.getName(), target(started()));
		assertTrue(!prompt.isShowing());
	}

	@Test
	public void loginOfAVipUserPromptsNothing() throws Exception {
		homeFeed();
		LiveTests.signInByPhone(app, "13800000002");
		// The latest dialog is captured first, so an unchanged latest dialog proves nothing new
		// was shown.
		Dialog before = ShadowDialog.getLatestDialog();
		app.sendBroadcast(new Intent("com.lorrarix.login.LOGIN_BROCAST"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, ShadowDialog.getLatestDialog());
	}
	@Test
	public void ownProfileShowsTheSignedInUserAndBackClosesIt() throws Exception {
		Robolectric.buildActivity(StartUpActivity.class).get().copyDistrictDb();
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		waitFor(() -> "观众小王".equals(text(profile, R.id.nickname_edit)));
		profile.findViewById(R.id.title_layout).findViewById(R.id.button_left).performClick();
		assertTrue(profile.isFinishing());
	}
	@Test
	public void statusShareSheetSendsToWeChatOrItsUpdatePageAndOffersQqOnlyWhenBound() throws Exception {
		Intent intent = new Intent(app, TopicDetailActivity.class).putExtra("topic", new ApiClient(app).getStatus(1));
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.moreactionsbutton).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The first phone is not bound to QQ, so the QQ entry is hidden. It appears after the
		// switch to the bound phone below.
		assertEquals(View.GONE, sheet.findViewById(R.id.qq).getVisibility());
		// the WeChat stand-in is not installed: the user is sent to WeChat's site
		sheet.findViewById(R.id.wechat).performClick();
		assertEquals("您的微信客户端版本太低，请更新客户端！", ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().findViewById(R.id.clickto).performClick();
		assertEquals(Uri.parse("http://weixin.qq.com"), started().getData());
		LiveTests.signInByPhone(app, "13800000002"); // bound to QQ
		detail.findViewById(R.id.moreactionsbutton).performClick();
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.qq).getVisibility());
	}
	@Test
	public void webRecommendationPhotoIsUploadedAndItsUrlGivenToThePage() throws Exception {
		// External storage is marked removed before the page opens, and the camera result carries
		// the photo as its data bitmap.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		WebRecommActivity page = webPage();
		((WebViewBridge) shadowOf(page.webView).getJavascriptInterface("Injection")).invokeNative("sllNativeTakePhoto", "{}", 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		shadowOf(page).receiveResult(camera, Activity.RESULT_OK, photo);
		waitFor(() -> shadowOf(page.webView).getLastLoadedUrl()
				.startsWith("javascript:NativeBridge.resultForCallback(3, {\"url\":\"http:\\/\\/app.example:8080\\/images\\/upload\\/1001-"));
		String js = shadowOf(page.webView).getLastLoadedUrl();
		// The text between the first { and the last } is the JSON object the callback receives. In
		// this case it is {"url":"..."}.
		String url = new org.json.JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1)).getString("url");
		Bitmap uploaded = android.graphics.BitmapFactory.decodeStream(new java.net.URL(url).openStream());
		// A width of 40 matches the 40×30 bitmap taken, so the uploaded file is that photo.
		assertEquals(40, uploaded.getWidth());
	}
}
