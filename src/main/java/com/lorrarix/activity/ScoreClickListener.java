/*
 * Shows the score list only after the bean's end time has passed, as checked by the fragment's
 * static hasEnded. Before that, the click just shows a toast saying the score list is not yet
 * published.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.bean.ActivityBean;
import com.lorrarix.util.ToastUtils;

final class ScoreClickListener implements View.OnClickListener {
    final ActivityEventRealTimeFragment fragment;
    final ActivityBean scoreBean;
    ScoreClickListener(ActivityEventRealTimeFragment fragment, ActivityBean bean)
    { this.fragment = fragment; scoreBean = bean; }
    
	public final void onClick(View v) {
		if (ActivityEventRealTimeFragment.hasEnded(scoreBean.getEndTime()))
			fragment.showScoreList();
		else
			ToastUtils.show(fragment.getActivity(), "成绩单尚未公布");
	}
}
