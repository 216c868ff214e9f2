/*
 * Click handler that opens ActivityEventRealTimeActivity with the activity id, background image
 * URL and ended flag, all read from the fragment held by the owning receiver.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class ActivityEventClickListener2 implements View.OnClickListener {
	final MessageBroadcastReceiver owner;

	ActivityEventClickListener2(MessageBroadcastReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(owner.fragment.getActivity(),
				ActivityEventRealTimeActivity.class);
		intent.putExtra("activity_id", owner.fragment.activityId);
		intent.putExtra("bgimage", owner.fragment.bgImageUrl);
		// Sent as "theend". MessageBroadcastReceiver sets this flag to true only for the ended
		// ("2") update.
		intent.putExtra("theend", owner.fragment.hasPendingRefresh);
		owner.fragment.startActivity(intent);
	}

}
