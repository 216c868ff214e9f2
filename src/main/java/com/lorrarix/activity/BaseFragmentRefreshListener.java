/*
 * On click, calls refresh on the static mainActivity held by YLYApplication, whichever fragment
 * this listener was built with.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.app.YLYApplication;

final class BaseFragmentRefreshListener implements android.view.View.OnClickListener {
	final BaseFragment fragment;

	BaseFragmentRefreshListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		YLYApplication.mainActivity.refresh();
	}
}
