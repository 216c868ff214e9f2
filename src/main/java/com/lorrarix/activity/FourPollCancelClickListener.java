package com.lorrarix.activity;

import android.view.View;

/**
 * Closes the poll result dialog; resultDialog must already be created.
 */
final class FourPollCancelClickListener implements View.OnClickListener {
	FourPollCancelClickListener(FourPollGroupActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.resultDialog.cancel();
	}

	final FourPollGroupActivityFragment fragment;
}
