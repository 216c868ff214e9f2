package com.lorrarix.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pulling the list down refreshes it; pulling it up past its end, or a tap on the footer, loads more. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private XListView list;
	/**
	 * Index 0 counts refreshes, index 1 counts load-mores.
	 */
	private final int[] calls = new int[2]; // refreshes, load-mores

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b" }));
		// Without this, pulling up or tapping the footer never loads more.
		list.setPullLoadEnable(true);
		list.setXListViewListener(new XListViewListener() {
			public void onRefresh() { calls[0]++; }
			public void onLoadMore() { calls[1]++; }
		});
		activity.setContentView(list);
		// Idling lets layout finish and attaches header and footer before any drag.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * One down event, ten evenly spaced moves 10 ms apart, and an up at 200 ms. For example, 50 to
	 * 600 moves 55 px per step.
	 */
	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		for (int i = 1; i <= 10; i++)
			list.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10,
					fromY + (toY - fromY) * i / 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void pullDownRefreshesOnce() {
		drag(50, 600);
		drag(50, 600); // still refreshing: no second call
		assertEquals(1, calls[0]);
		// Ending the refresh is what lets the next pull call onRefresh again.
		list.stopRefresh();
		drag(50, 600);
		assertEquals(2, calls[0]);
		assertEquals(0, calls[1]);
	}

	@Test
	public void pullUpAtTheEndLoadsMore() {
		drag(600, 100);
		assertEquals(1, calls[1]);
		// Load-more must be stopped before the footer tap can start another.
		list.stopLoadMore();
		list.getFooterView().performClick();
		assertEquals(2, calls[1]);
		assertEquals(0, calls[0]);
	}

	@Test
	public void shortPullDoesNothing() {
		// Pulls of 10 px either way stay below the distance that starts a refresh or a load.
		drag(50, 60);
		drag(100, 90);
		assertEquals(0, calls[0] + calls[1]);
	}
}
