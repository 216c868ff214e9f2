/*
 * Starts a TopicTimelineTask for a program recommendation, passing the program id as a string and
 * its topic name as the two parameters that task reads; the recommendation's data must be a
 * Program.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.bean.Program;
import com.lorrarix.bean.RecommendBean;

final class RecommendProgramClickListener implements View.OnClickListener
{
    final RecommendListFragment fragment;
    final RecommendBean recommend;
    
    RecommendProgramClickListener(RecommendListFragment listFragment, RecommendBean recommendbean) {
		fragment = listFragment;
		recommend = recommendbean;
	}
    @Override
    public void onClick(View view)
    {
        TopicTimelineTask task = new TopicTimelineTask(fragment, (byte)0);
        String params[] = new String[2];
        params[0] = String.valueOf(((Program)((RecommendBean)recommend).getData()).getId());
        params[1] = ((Program)((RecommendBean)recommend).getData()).getTopicName();
        task.execute(params);
    }
}
