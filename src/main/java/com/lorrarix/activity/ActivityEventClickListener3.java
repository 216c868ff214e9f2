/*
 * Opens the real-time event screen on click. It reads the event id, the background image URL and
 * the pending-refresh flag from the host's fragment at click time, not when the listener is built.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class ActivityEventClickListener3 implements View.OnClickListener {

	final LoadActivityTask2 host;

	ActivityEventClickListener3(LoadActivityTask2 host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.host.fragment.getActivity(),
				ActivityEventRealTimeActivity.class);
		intent.putExtra("activity_id", this.host.fragment.activityId);
		intent.putExtra("bgimage", this.host.fragment.bgImageUrl);
		intent.putExtra("theend", this.host.fragment.hasPendingRefresh);
		this.host.fragment.startActivity(intent);
	}
}
