/*
 * Starts XunBaoMiJiActivity and finishes the prize activity, so pressing back from there does not
 * return to it.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class SecretClickListener implements android.view.View.OnClickListener {

	SecretClickListener(GetPrizeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.startActivity(new Intent(this.activity,
				XunBaoMiJiActivity.class));
		this.activity.finish();
	}

	final GetPrizeActivity activity;
}
