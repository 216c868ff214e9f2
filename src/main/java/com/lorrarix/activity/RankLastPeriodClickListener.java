/*
 * Switches the rank screen to rank type 2 unless it is already there: it clears the list, sets the
 * title and loads activity info for the last period id. The type check makes repeated taps on the
 * current tab do nothing.
 */
package com.lorrarix.activity;

import android.view.View;

final class RankLastPeriodClickListener implements View.OnClickListener {
	RankLastPeriodClickListener(CAICAICAIRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (2 != activity.rankType) {
			activity.rankType = 2;
			activity.resetRankList();
			activity.setTitleText("上期排行");
			(new LoadActivityInfoTask(activity)).execute(new String[] { ""
					+ activity.info.getLastPeriodId() });
		}
	}

	final CAICAICAIRankActivity activity;
}
