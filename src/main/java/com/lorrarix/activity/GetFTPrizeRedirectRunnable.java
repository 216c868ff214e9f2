package com.lorrarix.activity;

import android.content.Intent;

/**
 * Opens the treasure list and finishes the prize screen while redirectPending is true.
 */
final class GetFTPrizeRedirectRunnable implements Runnable {
	GetFTPrizeRedirectRunnable(GetFTPrizeStartListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		while (listener.activity.redirectPending) {
			listener.activity.startActivity(new Intent(listener.activity, XunBaoMyBaoWuActivity.class));
			listener.activity.finish();
			listener.activity.startRequested = false;
		}
	}

	final GetFTPrizeStartListener listener;
}
