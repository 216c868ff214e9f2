/*
 * Tapping the success image finishes the activity held by the upgrade task.
 */
package com.lorrarix.activity;

import android.view.View;

// vip升级提示点击
final class VipUpgradeFinishListener implements View.OnClickListener {
	final VipUpgradeTask task;

	VipUpgradeFinishListener(VipUpgradeTask task2) {
		this.task = task2;
	}

	@Override
	public void onClick(View v) {
		task.activity.finish();
	}
}
