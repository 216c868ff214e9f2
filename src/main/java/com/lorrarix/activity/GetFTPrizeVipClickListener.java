/*
 * Decides whether the prize screen can close. A current user who is not verified and has no phone
 * number gets the VIP upgrade prompt; everyone else, including the case with no current user, just
 * finishes the activity.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;

final class GetFTPrizeVipClickListener implements View.OnClickListener {
	GetFTPrizeVipClickListener(GetFTPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		TokenStore tokenStore = TokenStore.getInstance(activity);
		if(YLYApplication.currentUser != null && !YLYApplication.currentUser.isVerified()) {
			// The profile phone comes first, and the TokenStore copy is used only when it is null;
			// an empty string counts as no phone.
			String phone = (YLYApplication.currentUser.getProfile()).getPhone();
			if(phone == null)
				phone = tokenStore.getPhone();
			if(phone != null && phone.length() > 0)
				activity.finish();
			else
				activity.showConfirmDialog("因奖品将只提供给VIP认证用户，建议您立即升级为VIP", new GetFTPrizeVipDialogListener(this));
		} else {
			activity.finish();
		}
	}

	final GetFTPrizeActivity activity;
}
