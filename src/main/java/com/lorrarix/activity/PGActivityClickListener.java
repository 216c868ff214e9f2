/*
 * Click handler that opens PGActivityActivity from the recommend list fragment, with no login
 * check and no extras.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class PGActivityClickListener implements View.OnClickListener {
	final RecommendListFragment fragment;

	PGActivityClickListener(final RecommendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent newIntent = new Intent(fragment.getActivity(),
				PGActivityActivity.class);
		fragment.startActivity(newIntent);
	}
}
