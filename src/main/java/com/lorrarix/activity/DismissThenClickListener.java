/*
 * Wraps another click listener so the dialog is dismissed first and the wrapped listener then
 * receives the same view.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;

final class DismissThenClickListener implements View.OnClickListener {
	final RecommendListFragment fragment;
	final Dialog dialog;
	final View.OnClickListener listener;

	DismissThenClickListener(final RecommendListFragment fragment,
			Dialog dialog, View.OnClickListener listener) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// A null listener is allowed; the click then only dismisses the dialog.
		if (listener != null) {
			listener.onClick(v);
		}
	}

}
