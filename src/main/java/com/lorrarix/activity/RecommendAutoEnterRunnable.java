/*
 * A delayed callback that passes one RecommendBean to the fragment's handleRecommend;
 * RecommendPageLoadTask posts it one second after a page with an auto-enter item loads.
 */
package com.lorrarix.activity;

import com.lorrarix.bean.RecommendBean;

final class RecommendAutoEnterRunnable implements Runnable
{
    final RecommendPageLoadTask task;
    final RecommendBean recommend;
    
    RecommendAutoEnterRunnable(RecommendPageLoadTask recommendpageloadtask, RecommendBean recommendbean) {
		task = recommendpageloadtask;
		recommend = recommendbean;
	}
    @Override
    public void run()
    {
    	task.fragment.handleRecommend(recommend);
    }
}
