package com.lorrarix.activity;

import android.content.Intent;

/**
 * Repeats the treasure-list redirect for as long as redirectPending stays true.
 */
final class GetFTPrizeLoopRunnable implements Runnable {
	GetFTPrizeLoopRunnable(GetFTPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (activity.redirectPending) {
			activity.startActivity(new Intent(activity, XunBaoMyBaoWuActivity.class));
			activity.finish();
		}
	}
	
	final GetFTPrizeActivity activity;
}
