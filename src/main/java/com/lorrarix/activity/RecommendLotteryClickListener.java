/*
 * Opens GetFTPrizeActivity for a lottery recommendation when the TokenStore given at construction
 * reports a logged-in user, and LogonActivity otherwise.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.Lottery;
import com.lorrarix.bean.RecommendBean;

final class RecommendLotteryClickListener implements View.OnClickListener
{
    final RecommendListFragment fragment;
    final TokenStore session;
    final RecommendBean recommend;
    
    RecommendLotteryClickListener(RecommendListFragment listFragment, TokenStore tokenStore, RecommendBean recommendbean) {
		fragment = listFragment;
		session = tokenStore;
		recommend = recommendbean;
	}
    @Override
    public void onClick(View view)
    {
        if (session.isLoggedIn())
        {
        	Intent intent = new Intent(fragment.getActivity(), GetFTPrizeActivity.class);
        	// The recommendation's data must be a Lottery; only its name is passed, under "Name".
        	intent.putExtra("Name", ((Lottery)((RecommendBean) recommend).getData()).getName());
        	fragment.startActivity(intent);
        }
        else
        {
            fragment.startActivity(new Intent(fragment.getActivity(), LogonActivity.class));
        }
    }
}
