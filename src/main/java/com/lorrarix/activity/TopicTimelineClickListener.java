/*
 * Opens TopicTimelineActivity on click, passing the trend topic's name as the id query parameter
 * of a devdiv URI.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorrarix.bean.RecommendBean;
import com.lorrarix.bean.TrendTopic;

final class TopicTimelineClickListener implements
		android.view.View.OnClickListener {
	final RecommendListFragment fragment;
	final RecommendBean bean;

	TopicTimelineClickListener(RecommendListFragment fragment,
			RecommendBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.fragment.getActivity(),
				TopicTimelineActivity.class);
		intent.setData(Uri
				.parse("devdiv://topic_timeline?id="
						+ ((TrendTopic) this.bean.getData()).getName()));
		this.fragment.startActivity(intent);
	}
}
