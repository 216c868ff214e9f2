/*
 * Opens HtmlRecommActivity for a page recommendation and passes its ClientPage data in the
 * "topicname" extra; the cast requires that data to be a ClientPage, and no login check is made.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.bean.ClientPage;
import com.lorrarix.bean.RecommendBean;

final class RecommendPageClickListener implements View.OnClickListener
{
    final RecommendListFragment fragment;    
    final RecommendBean recommend;
    
    RecommendPageClickListener(RecommendListFragment listFragment, RecommendBean recommendbean) {
		fragment = listFragment;
		recommend = recommendbean;
	}
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), HtmlRecommActivity.class);
        intent.putExtra("topicname", (ClientPage)((RecommendBean)recommend).getData());
        fragment.startActivity(intent);
    }
}
