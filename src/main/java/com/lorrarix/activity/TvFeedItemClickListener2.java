/*
 * Handles taps on the waterfall feed list. A tap outside the t() view logs an analytics event for
 * the feed id and, when the feed has HTML, opens HtmlviewActivity with the feed's title and HTML.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.bean.tvFeedInfo;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.umeng.analytics.MobclickAgent;

final class TvFeedItemClickListener2 implements PLA_AdapterView.OnItemClickListener {
	final TvFeedWaterfallFragment fragment;

	TvFeedItemClickListener2(final TvFeedWaterfallFragment tvFeedWaterfallFragment) {
		this.fragment = tvFeedWaterfallFragment;
	}

	@Override
	public final void onItemClick(PLA_AdapterView<?> parent, View view, int i, long id) {
		// Clicks on the view returned by t() open nothing and log nothing.
		if(view != fragment.listView.t()){
			// The adapter index is the click position minus one, so position 1 reads item 0. The
			// event is logged before the HTML check, so feeds without HTML are still counted.
			MobclickAgent.onEvent(fragment.getActivity(), "TVFeed:" + ((tvFeedInfo) fragment.adapter.getItem(i-1)).getId());
			String html = ((tvFeedInfo) fragment.adapter.getItem(i-1)).getHtml();
			if(html != null && html.length() > 0){
			  	Intent intent = new Intent(fragment.getActivity(),HtmlviewActivity.class);
			  	intent.putExtra("title", ((tvFeedInfo) fragment.adapter.getItem(i-1)).getTitle());
			  	Bundle bundle = new Bundle();
				bundle.putSerializable("html", html);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			}
		}
	  }
}
