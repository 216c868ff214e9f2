/*
 * Click handler for an apply entry. When the session is logged in, it runs ApplyListTask on the
 * entry's ApplyInfo data; otherwise it opens the logon screen.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.ApplyInfo;
import com.lorrarix.bean.RecommendBean;

final class ApplyClickListener implements View.OnClickListener {
	final RecommendListFragment fragment;
	final TokenStore session;
	final RecommendBean bean;

	ApplyClickListener(final RecommendListFragment fragment,
			TokenStore session, RecommendBean bean) {
		this.fragment = fragment;
		this.session = session;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if (session.isLoggedIn()) {
			// The bean data must be an ApplyInfo, or the cast throws ClassCastException.
			new ApplyListTask(fragment, (byte) 0).execute(new ApplyInfo[] {(ApplyInfo) bean.getData()});
		} else {
			Intent newIntent = new Intent(fragment.getActivity(),
					LogonActivity.class);
			fragment.startActivity(newIntent);
		}
	}

}
