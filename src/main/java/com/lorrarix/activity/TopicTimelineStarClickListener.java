/*
 * Click handler that opens StarweiboActivity from the timeline activity, passing the activity's
 * programId as "programid".
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class TopicTimelineStarClickListener implements View.OnClickListener {
	final TopicTimelineActivity activity;

	TopicTimelineStarClickListener(TopicTimelineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, StarweiboActivity.class);
		intent.putExtra("programid", activity.programId);
		activity.startActivity(intent);
	}
}
