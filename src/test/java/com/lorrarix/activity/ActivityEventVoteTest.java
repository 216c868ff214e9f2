package com.lorrarix.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event vote screen opens for an activity id with its list as content. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEventVoteTest {
	@Test
	public void opensWithItsList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEventVoteActivity.class).putExtra("activity_id", "501");
		ActivityEventVoteActivity activity = Robolectric.buildActivity(ActivityEventVoteActivity.class, intent).setup().get();
		assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof ListView);
	}
}
