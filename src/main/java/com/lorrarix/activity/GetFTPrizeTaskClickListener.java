/*
 * Click handler that runs a new FetchZmhsInfoTask for the prize activity with the single argument
 * "ft"; each click starts a separate task.
 */
package com.lorrarix.activity;

import android.view.View;

final class GetFTPrizeTaskClickListener implements View.OnClickListener {
	GetFTPrizeTaskClickListener(GetFTPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		(new FetchZmhsInfoTask(activity, (byte) 0)).execute(new String[] { "ft" });
	}

	final GetFTPrizeActivity activity;
}
