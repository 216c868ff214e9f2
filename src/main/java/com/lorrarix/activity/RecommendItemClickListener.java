package com.lorrarix.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.bean.RecommendBean;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the clicked recommendation, skipping the header and footer rows.
 */
final class RecommendItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final RecommendListFragment fragment;

	RecommendItemClickListener(RecommendListFragment recommendListFragment) {
		this.fragment = recommendListFragment;
	}

	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		if ((paramView == fragment.listView.getHeaderView())
				|| (paramView == fragment.listView.getFooterView()))
			return;

		// Position 0 is the list header
		RecommendBean localRecommendBean = (RecommendBean) fragment.items.get(paramInt - 1);
		
		// Records an analytics event with the recommendation id before it is handled.
		MobclickAgent.onEvent(this.fragment.getActivity(), "recommendation:"
							+ localRecommendBean.getId());

		fragment.handleRecommend(localRecommendBean);
	}
}
