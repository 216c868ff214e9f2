package com.lorrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.lorrarix.R;
import com.lorrarix.activity.zmhs.ZMHSActivity;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.RewardRecord;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The guessing game's screen, its game on the engine stand-in and its rank; the four-photo puzzle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YLYApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesTest {
	/**
	 * One solid colour per puzzle slot; slot i gets COLOURS[i].
	 */
	private static final int[] COLOURS = { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffff00 };
	private Application app;

	@Before
	public void setUp() {
		StandInServer.start();
		StandInServer.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/** the game's screen as the home entry opens it, with the server's dynamic object */
	private CAICAICAIActivity gameScreen() throws Exception {
		RecommendListFragment home = new RecommendListFragment();
		BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		// The pending transaction is run so the fragment is attached before ChannelEntryTask uses
		// it.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		new ChannelEntryTask(home).execute("caicaicai");
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes one intent per call, so any other activity started first
		// is skipped until the game screen's intent comes up.
		LiveTests.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
				&& next[0].getComponent().getClassName().equals(CAICAICAIActivity.class.getName()));
		// The game screen is built from the intent the entry task started, so it carries the
		// server's dynamic object.
		return Robolectric.buildActivity(CAICAICAIActivity.class, next[0]).setup().get();
	}

	@Test
	public void guessingGameStartsOnTheEngineAndOpensItsDiscussion() throws Exception {
		LiveTests.signInByPhone(app, "13800000001");
		CAICAICAIActivity screen = gameScreen();
		// Option 4 opens ZMHSActivity only after a server reply, hence the wait; option 1 below
		// starts its screen at once.
		screen.findViewById(R.id.id_btn_option_4).performClick();
		LiveTests.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(ZMHSActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.id_btn_option_1).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(GuessGameActivity.class.getName(), next.getComponent().getClassName());
		GuessGameActivity game = Robolectric.buildActivity(GuessGameActivity.class, next).setup().get();
		// 601 is the current activity and 604 the last one.
		assertEquals(601, game.getActivityId());
		assertEquals(604, game.getLastActivityId());
		assertEquals("本期竞猜已结束，下期再来猜吧！", game.getEndtext());
		// 12345 is the id of the container the game puts its background image in.
		assertTrue(((ViewGroup) game.findViewById(12345)).indexOfChild(game.mBackgroundImage) >= 0);
	}

	/** this round's rank is hidden until it ends; the last round, last week and last month show the user's figures */
	@Test
	public void rankIsHiddenUntilTheRoundEndsAndEachPeriodShowsTheUsersFigures() throws Exception {
		LiveTests.signInByPhone(app, "13800000002");
		gameScreen().findViewById(R.id.id_btn_option_2).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		CAICAICAIRankActivity rank = Robolectric.buildActivity(CAICAICAIRankActivity.class, next).setup().get();
		// The current round is hidden: the info ends with "之后公布", and the list is hidden and
		// empty.
		LiveTests.waitFor(() -> rank.rankInfo.getText().toString().endsWith("之后公布"));
		assertEquals(View.GONE, rank.listView.getVisibility());
		assertEquals(0, rank.items.size());

		rank.findViewById(R.id.select_rank_last_period).performClick();
		// The last round: the user scored 10, ahead of 95.0%, and user 1001 tops the list.
		LiveTests.waitFor(() -> rank.items.size() == 2 && rank.rankInfo.getText().toString().equals("10分，领先95.0%的用户"));
		assertEquals(View.VISIBLE, rank.listView.getVisibility());
		assertEquals(1001, ((RewardRecord) rank.items.get(0)).getUser().getId());

		rank.findViewById(R.id.select_rank_this_week).performClick();
		// On this tab user 1002 leads with 40 and the signed-in user ranks first.
		LiveTests.waitFor(() -> rank.items.size() == 2 && rank.rankInfo.getText().toString().equals("排名第1"));
		assertEquals("我上周成绩为40分", rank.rankTitle.getText().toString());
		assertEquals(40, ((RewardRecord) rank.items.get(0)).getScore());
		assertEquals(1002, ((RewardRecord) rank.items.get(0)).getUser().getId());

		rank.findViewById(R.id.select_rank_this_month).performClick();
		// On this tab user 1001 leads with 60 and the signed-in user ranks second with 40.
		LiveTests.waitFor(() -> rank.items.size() == 2 && rank.rankInfo.getText().toString().equals("排名第2"));
		assertEquals("我上月成绩为40分", rank.rankTitle.getText().toString());
		assertEquals(60, ((RewardRecord) rank.items.get(0)).getScore());
		assertEquals(1001, ((RewardRecord) rank.items.get(0)).getUser().getId());
	}

	/** gallery picks: the content provider answers each picture's file path */
	public static final class Gallery extends ContentProvider {
		/**
		 * The field is static because Robolectric creates the provider itself; the test sets it
		 * before registering the provider.
		 */
		static File dir;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// One DATA column and one row, whatever the projection or selection; the puzzle reads
			// the file path from it.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { new File(dir, uri.getLastPathSegment() + ".png").getPath() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void puzzleJoinsFourPicksAndAsksForAllFour() throws Exception {
		Gallery.dir = app.getCacheDir();
		for (int i = 0; i < 4; i++) {
			BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 60; x++) for (int y = 0; y < 60; y++) image.setRGB(x, y, COLOURS[i]);
			ImageIO.write(image, "png", new File(Gallery.dir, i + ".png"));
		}
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
		for (int i = 0; i < 3; i++) pick(puzzle, i);
		puzzle.findViewById(R.id.OKbutton).performClick();
		// Three picks are not enough: OK is refused with a toast.
		assertEquals("请选择全4张照片", ShadowToast.getTextOfLatestToast());

		pick(puzzle, 3);
		puzzle.findViewById(R.id.OKbutton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(puzzle).getResultCode());
		Bitmap result = shadowOf(puzzle).getResultIntent().getBundleExtra("img").getParcelable("result");
		// The result is 260 wide; each sample is the centre of one 130×110 quarter: slot 0 at
		// (65,55), slot 1 at (195,55), slot 2 at (65,165), slot 3 at (195,165).
		assertEquals(260, result.getWidth());
		for (int i = 0; i < 4; i++) assertEquals(COLOURS[i], result.getPixel(i % 2 * 130 + 65, i / 2 * 110 + 55));
	}

	private static void pick(PuzzleActivity puzzle, int slot) {
		// Slot 0 to 3 picks the matching upload view.
		View view = puzzle.findViewById(new int[] { R.id.pic_1_upload, R.id.pic_2_upload, R.id.pic_3_upload, R.id.pic_4_upload }[slot]);
		view.performClick();
		Intent request = shadowOf(puzzle).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		// Answer the gallery request as a picker would, with the slot's content URI.
		shadowOf(puzzle).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/" + slot)));
	}
}
