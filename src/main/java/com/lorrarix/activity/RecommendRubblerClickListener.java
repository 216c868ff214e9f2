/*
 * For a lottery recommendation, opens RubblerAct with the lottery id given at construction, plus
 * the lottery's intro, share content and, when it has one, its topic name. Users who are not
 * logged in are sent to LogonActivity instead.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.Lottery;
import com.lorrarix.bean.RecommendBean;

import org.pelrador.rubble.RubblerAct;

final class RecommendRubblerClickListener implements View.OnClickListener
{
    final RecommendListFragment fragment;
    final TokenStore session;
    final String lid;
    final RecommendBean recommend;
    
    RecommendRubblerClickListener(RecommendListFragment listFragment, TokenStore tokenStore, String s, RecommendBean recommendbean) {
		fragment = listFragment;
		session = tokenStore;
		lid = s;
		recommend = recommendbean;
	}
    @Override
    public void onClick(View view)
    {
        if (session.isLoggedIn())
        {
            Intent intent = new Intent(fragment.getActivity(), RubblerAct.class);
            intent.putExtra("Lid", lid);
            // Every extra after "Lid" comes from the recommendation's data, which must be a
            // Lottery.
            intent.putExtra("Intro", ((Lottery)((RecommendBean) recommend).getData()).getIntro());
            intent.putExtra("Sharecontent", ((Lottery)((RecommendBean) recommend).getData()).getShareContent());
            // The topic is optional; without one, the "Topic" extra is left out rather than set.
            if (((Lottery)((RecommendBean) recommend).getData()).getTopic() != null)
            {
            	intent.putExtra("Topic", ((Lottery)((RecommendBean) recommend).getData()).getTopic().getName());
            }
            fragment.startActivity(intent);
        }
        else
        {
            fragment.startActivity(new Intent(fragment.getActivity(), LogonActivity.class));
        }
    }
}
