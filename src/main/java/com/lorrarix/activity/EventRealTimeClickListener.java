/*
 * Click handler that sends every click on its view to the fragment's refreshData, whichever view
 * was clicked.
 */
package com.lorrarix.activity;

import android.view.View;

final class EventRealTimeClickListener implements View.OnClickListener {
	EventRealTimeClickListener(ActivityEventRealTimeActivity activity, ActivityEventRealTimeFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.refreshData();
	}

	final ActivityEventRealTimeActivity activity;
	final ActivityEventRealTimeFragment fragment;
}
