/*
 * Switches the rank screen to rank type 3 unless it is already active, clearing the list and
 * setting the title. It then starts LoadMyRankTask and LoadRankPageTask, both for the last week id
 * turned into a string.
 */
package com.lorrarix.activity;

import android.view.View;

final class RankLastWeekClickListener implements View.OnClickListener {
	RankLastWeekClickListener(CAICAICAIRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (3 != activity.rankType) {
			activity.rankType = 3;
			activity.resetRankList();
			activity.setTitleText("上周排行");
			(new LoadMyRankTask(activity)).execute(new String[] { ""
					+ activity.info.getLastWeekId() });
			(new LoadRankPageTask(activity)).execute(new String[] { ""
					+ activity.info.getLastWeekId() });
		}
	}

	final CAICAICAIRankActivity activity;
}
