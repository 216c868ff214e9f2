/*
 * Starts a new prize list load for the same activity, then closes the failed task's dialog that
 * held the retry button.
 */
package com.lorrarix.activity;

import android.view.View;

final class RetryLoadClickListener implements android.view.View.OnClickListener {

	RetryLoadClickListener(
			PrizeListTask task) {
		this.task = task;
	}

	public final void onClick(View view) {
		(new PrizeListTask(task.activity, (byte) 0)).execute(new Void[0]);
		if (task.progressDialog != null
				&& task.progressDialog.isShowing())
			task.progressDialog.cancel();
	}

	final PrizeListTask task;
}
