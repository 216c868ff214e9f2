/*
 * Finishes the verify activity held by the task when the success image is tapped.
 */
package com.lorrarix.activity;

import android.view.View;

// vip升级提示点击
final class VipUpgradeBindFinishListener implements View.OnClickListener {
	final VipUpgradeBindTask task;

	VipUpgradeBindFinishListener(VipUpgradeBindTask task2) {
		this.task = task2;
	}

	@Override
	public void onClick(View v) {
		this.task.activity.finish();
	}
}
