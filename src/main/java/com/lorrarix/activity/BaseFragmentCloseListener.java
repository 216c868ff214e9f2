/*
 * On click, finishes the fragment's host activity; this needs the fragment attached, because
 * getActivity() returns null otherwise.
 */
package com.lorrarix.activity;

import android.view.View;

final class BaseFragmentCloseListener implements android.view.View.OnClickListener {
	final BaseFragment fragment;

	BaseFragmentCloseListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		fragment.getActivity().finish();
	}
}
