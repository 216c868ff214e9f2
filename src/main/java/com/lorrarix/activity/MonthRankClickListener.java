/*
 * Click listener that switches the rank page to last month's ranking. It resets the list and
 * title, then starts fresh loads of the user's own rank and of the rank page, both keyed by the
 * user id as a string.
 */
package com.lorrarix.activity;

import android.view.View;

/**
 * 上月排行点击事件.
 * 
 */
final class MonthRankClickListener implements View.OnClickListener {
    /** 外围类对象. */
    final CAICAICAIRankActivity activity;

    /**
     * 构造函数.
     * 
     * @param act
     *            外围类对象
     */
    MonthRankClickListener(CAICAICAIRankActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        // Rank type 4 is the last-month mode; a click while already in it does nothing, so
        // repeated taps start no duplicate loads.
        if (4 != activity.rankType) {
            activity.rankType = 4;
	 activity.resetRankList();
            activity.setTitleText("上月排行");
            new LoadMyRankTask(activity, (byte) 0).execute(
            		new String[] {activity.info.getId() + "" });
            new LoadRankPageTask(activity, (byte) 0).execute(
            		new String[] {activity.info.getId() + "" });
        }
    }
}
