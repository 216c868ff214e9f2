/*
 * Switches the rank screen to rank type 1 unless it is already active: it clears the list, sets
 * the title and loads activity info for this period's id. The id is read from the activity's info,
 * which must already be loaded.
 */
package com.lorrarix.activity;

import android.view.View;

final class RankThisPeriodClickListener implements View.OnClickListener {
	RankThisPeriodClickListener(CAICAICAIRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (1 != activity.rankType) {
			activity.rankType = 1;
			activity.resetRankList();
			activity.setTitleText("本期排行");
			(new LoadActivityInfoTask(activity)).execute(new String[] { ""
					+ activity.info.getThisPeriodId() });
		}
	}

	final CAICAICAIRankActivity activity;
}
