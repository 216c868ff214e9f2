package com.lorrarix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A slot-machine wheel over the five prize segments, driven the way the prize handlers drive it. */
@RunWith(RobolectricTestRunner.class)
public class SlotWheelTest {

	@Test
	public void wheelStepsSpinsToTargetAndFollowsADrag() {
		Context context = RuntimeEnvironment.getApplication();
		WheelView wheel = new WheelView(context);
		wheel.a(new ImageWheelAdapter2(context, 60, 36));
		wheel.setCyclic(true);
		final List<String> changes = new ArrayList<String>();
		final int[] rests = new int[1];
		wheel.a((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
		wheel.a(() -> rests[0]++);

		// the handlers step a wheel one segment at a time past its last segment
		for (int i = 0; i < 6; i++)
			wheel.setCurrentItem(wheel.d() + 1, false);
		assertEquals(1, wheel.d());
		assertEquals("4>0", changes.get(4));
		assertEquals(0, rests[0]);

		// then it turns to the target segment and comes to rest there
		wheel.setCurrentItem(3, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, wheel.d());
		assertEquals("2>3", changes.get(changes.size() - 1));
		assertEquals(1, rests[0]);

		// a drag up by two segments shows the segments after it, wrapping round
		wheel.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
		int segment = wheel.getMeasuredHeight() / 5;
		long t = SystemClock.uptimeMillis();
		float y = wheel.getMeasuredHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, y, 0));
		for (int i = 1; i <= 10; i++)
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 30, y - i * segment / 5f, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 30, y - 2 * segment, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, wheel.d());
		assertEquals(2, rests[0]);
	}
}
