/*
 * Click handler that runs InvitationTask, built with a zero byte argument, when the session is
 * logged in. Otherwise it opens the logon screen.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

import com.lorrarix.api.TokenStore;

final class PlayClickListener implements View.OnClickListener {
	final RecommendListFragment fragment;
	final TokenStore session;

	PlayClickListener(final RecommendListFragment fragment,
			TokenStore session) {
		this.fragment = fragment;
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		if (session.isLoggedIn()) {
			new InvitationTask(fragment, (byte) 0).execute();
		} else {
			Intent newIntent = new Intent(fragment.getActivity(),
					LogonActivity.class);
			fragment.startActivity(newIntent);
		}
	}

}
