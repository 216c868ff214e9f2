/*
 * Click handler for a variety zone entry. A logged-in user gets VZoneTabActivity with the zone and
 * its program id; anyone else gets the logon screen.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.api.TokenStore;
import com.lorrarix.bean.RecommendBean;
import com.lorrarix.bean.VarietyZone;

final class VarietyZoneClickListener implements View.OnClickListener {
	final RecommendListFragment fragment;
	final TokenStore session;
	final RecommendBean bean;

	VarietyZoneClickListener(final RecommendListFragment fragment,
			TokenStore session, RecommendBean bean) {
		this.fragment = fragment;
		this.session = session;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if (session.isLoggedIn()) {
			Intent newIntent = new Intent(fragment.getActivity(),
					VZoneTabActivity.class);
			// The bean data must be a VarietyZone with a non-null program, or the cast or
			// getProgram().getId() fails.
			VarietyZone vZone = (VarietyZone) bean.getData();
			Bundle bundle = new Bundle();
			bundle.putParcelable("vzone", vZone);
			// The program id goes in as a string extra, while the zone itself travels as a
			// Parcelable in a bundle merged in by putExtras.
			newIntent
					.putExtra("programid", vZone.getProgram().getId() + "");
			newIntent.putExtras(bundle);
			fragment.startActivity(newIntent);
		} else {
			Intent newIntent = new Intent(fragment.getActivity(),
					LogonActivity.class);
			fragment.startActivity(newIntent);
		}
	}

}
