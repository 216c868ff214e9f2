/*
 * Click handler that opens GroupActivity for the current activity. It names
 * PlainQuestionActivityFragment as the class to show and passes the title, background and three
 * result images from the timeline fragment.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class GroupActivityClickListener implements View.OnClickListener {

	final TopicTimelineFragment fragment;

	GroupActivityClickListener(TopicTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				GroupActivity.class);
		intent.putExtra("group_activity_id",
				fragment.activityId);
		intent.putExtra("group_activity_class",
				PlainQuestionActivityFragment.class.getName());
		intent.putExtra("bgimage", fragment.bgImageUrl);
		intent.putExtra("title", fragment.topicName);

		// zmhsInfo must already be non-null when the click happens.
		intent.putExtra("resultimage", fragment.zmhsInfo.getResultImage());
		intent.putExtra("resultimageright", fragment.zmhsInfo.getResultImageRight());
		intent.putExtra("resultimagewrong", fragment.zmhsInfo.getResultImageWrong());
		// The static flag is cleared before startActivity, so it reads false when the new screen's
		// fragment starts.
		GroupActivityFragment.viewCreated = false;
		fragment.startActivity(intent);
	}
}
