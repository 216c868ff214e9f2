/*
 * Opens a recommended topic: for a logged-in session it runs TopicLoadTask with the topic's id,
 * otherwise it starts TopicDetailActivity directly with the topic as the serializable extra
 * "topic".
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.RecommendBean;
import com.lorrarix.bean.Topic;

final class RecommendTopicClickListener implements
		android.view.View.OnClickListener {
	final RecommendListFragment fragment;
	final RecommendBean bean;
	final TokenStore userSession;

	RecommendTopicClickListener(RecommendListFragment fragment,
			RecommendBean bean, TokenStore userSession) {
		this.fragment = fragment;
		this.bean = bean;
		this.userSession = userSession;
	}

	public final void onClick(View v) {
		// The bean's data must be a Topic, or this cast throws ClassCastException before either
		// branch runs.
		final Topic topic = (Topic) this.bean.getData();

		if (this.userSession.isLoggedIn()) {
			new TopicLoadTask(fragment)
			.execute(new Integer[] { topic.getId() });
		} else {

			final Intent intent = new Intent(this.fragment.getActivity(),
					TopicDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("topic", topic);
			intent.putExtras(bundle);
			this.fragment.startActivity(intent);
		}
	}
}
