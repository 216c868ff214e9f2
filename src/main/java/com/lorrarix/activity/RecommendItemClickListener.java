/*
 * Handles taps on the recommendation list: header and footer views are ignored, an analytics event
 * is logged with the item's id, and the item is passed to the fragment's handleRecommend.
 */
package com.lorrarix.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.bean.RecommendBean;
import com.umeng.analytics.MobclickAgent;

final class RecommendItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final RecommendListFragment fragment;

	RecommendItemClickListener(RecommendListFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {
		if ((view == fragment.listView.getHeaderView())
				|| (view == fragment.listView.getFooterView()))
			return;

		// Position 0 is the list header
		RecommendBean recommend = (RecommendBean) fragment.items.get(position - 1);
		
		// The event name is the prefix plus the id; an id of 12 gives "recommendation:12".
		MobclickAgent.onEvent(this.fragment.getActivity(), "recommendation:"
							+ recommend.getId());

		fragment.handleRecommend(recommend);
	}
}
