package com.lorrarix.activity;

import android.content.Intent;

/**
 * Opens the treasure list and finishes the prize screen once for the start request.
 */
final class GetFTPrizeRedirectRunnable implements Runnable {
	GetFTPrizeRedirectRunnable(GetFTPrizeStartListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		while (listener.activity.startRequested) {
			listener.activity.startActivity(new Intent(listener.activity, XunBaoMyBaoWuActivity.class));
			listener.activity.finish();
			listener.activity.startRequested = false;
		}
	}

	final GetFTPrizeStartListener listener;
}
