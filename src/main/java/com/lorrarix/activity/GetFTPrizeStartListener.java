package com.lorrarix.activity;

import android.view.View;

/**
 * Marks a start request and starts a thread that redirects once for it.
 */
final class GetFTPrizeStartListener implements View.OnClickListener {
	GetFTPrizeStartListener(GetFTPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startRequested = true;
		if(activity.startRequested)
			(new Thread(new GetFTPrizeRedirectRunnable(this))).start();
	}
	
	final GetFTPrizeActivity activity;
}
