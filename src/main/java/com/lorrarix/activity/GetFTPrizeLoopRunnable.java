package com.lorrarix.activity;

import android.content.Intent;

/**
 * Opens the treasure list and finishes the prize screen once when redirectPending is set.
 */
final class GetFTPrizeLoopRunnable implements Runnable {
	GetFTPrizeLoopRunnable(GetFTPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.redirectPending) {
			activity.redirectPending = false;
			activity.startActivity(new Intent(activity, XunBaoMyBaoWuActivity.class));
			activity.finish();
		}
	}
	
	final GetFTPrizeActivity activity;
}
