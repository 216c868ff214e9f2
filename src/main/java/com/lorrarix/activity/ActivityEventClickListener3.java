package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class ActivityEventClickListener3 implements View.OnClickListener {

	final LoadActivityTask2 host;

	ActivityEventClickListener3(LoadActivityTask2 host) {
		this.host = host;
	}

	@Override
	public final void onClick(View paramView) {
		// Opens the real-time event screen for the host fragment's activity, passing its id,
		// background image and the "theend" flag taken from hasPendingRefresh.
		Intent localIntent = new Intent(this.host.fragment.getActivity(),
				ActivityEventRealTimeActivity.class);
		localIntent.putExtra("activity_id", this.host.fragment.activityId);
		localIntent.putExtra("bgimage", this.host.fragment.bgImageUrl);
		localIntent.putExtra("theend", this.host.fragment.hasPendingRefresh);
		this.host.fragment.startActivity(localIntent);
	}
}
