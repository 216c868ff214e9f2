/*
 * Click listener that opens VerifyVIPActivity from the user-info fragment's activity, with no
 * extras on the intent.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class UserInfoVipClickListener implements View.OnClickListener {

	final UserInfoFragment fragment;

	UserInfoVipClickListener(final UserInfoFragment userInfoFragment) {
		this.fragment = userInfoFragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				VerifyVIPActivity.class);
		
		fragment.startActivity(intent);
	}
}
