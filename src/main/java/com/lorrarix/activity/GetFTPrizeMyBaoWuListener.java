/*
 * Click handler that opens XunBaoMyBaoWuActivity and finishes the prize activity, so Back does not
 * return to it.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class GetFTPrizeMyBaoWuListener implements View.OnClickListener {
	GetFTPrizeMyBaoWuListener(GetFTPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, XunBaoMyBaoWuActivity.class));
		activity.finish();
	}

	final GetFTPrizeActivity activity;
}
