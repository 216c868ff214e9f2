/*
 * Handles a tap on a feed row. It logs an analytics event named "TVFeed:" plus the item id through
 * MobclickAgent, then opens HtmlviewActivity with the item's title and its HTML in a bundle.
 * Header and footer rows are skipped.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrarix.bean.tvFeedInfo;
import com.umeng.analytics.MobclickAgent;

final class TvFeedItemClickListener implements AdapterView.OnItemClickListener {

	final TvFeedFragment fragment;

	TvFeedItemClickListener(TvFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if ((view == fragment.listView.getHeaderView())
				|| (view == fragment.listView.getFooterView())) {
			return;
		}
		MobclickAgent.onEvent(fragment.getActivity(), "TVFeed:"
				+ ((tvFeedInfo) fragment.items.get(position - 1)).getId());
		Intent intent = new Intent(fragment.getActivity(),
				HtmlviewActivity.class);
		intent.putExtra("title",
				((tvFeedInfo) fragment.items.get(position - 1)).getTitle());
		Bundle bundle = new Bundle();
		// The HTML is passed as a Serializable under "html", in a bundle added to the intent's
		// extras.
		bundle.putSerializable("html", ((tvFeedInfo) fragment.items.get(position - 1))
				.getHtml());
		intent.putExtras(bundle);
		fragment.startActivity(intent);

	}
}
