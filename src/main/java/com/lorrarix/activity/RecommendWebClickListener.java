/*
 * Click handler that opens WebRecommActivity with the url of the bean's HybridPage data, with no
 * login check.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.bean.HybridPage;
import com.lorrarix.bean.RecommendBean;

final class RecommendWebClickListener implements View.OnClickListener {
	final RecommendListFragment fragment;
	final RecommendBean bean;

	RecommendWebClickListener(final RecommendListFragment fragment,
			RecommendBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent newIntent = new Intent(fragment.getActivity(),
				WebRecommActivity.class);
		// The bean data must be a HybridPage, or the cast throws ClassCastException.
		newIntent.putExtra("url", ((HybridPage) bean.getData()).getUrl());
		fragment.startActivity(newIntent);
	}
}
