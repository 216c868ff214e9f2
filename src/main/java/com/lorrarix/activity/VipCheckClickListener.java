/*
 * On click, finishes the tab activity unless the current user exists, is unverified and has no
 * phone number; in that case it shows the upgrade-VIP dialog, whose action opens
 * VerifyVIPActivity.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.api.TokenStore;
import com.lorrarix.app.YLYApplication;

final class VipCheckClickListener implements View.OnClickListener{

	VipCheckClickListener(VZoneTabActivity vzonetabactivity) {
		activity = vzonetabactivity;
	}

	final VZoneTabActivity activity;
	@Override
	public void onClick(View v) {
		TokenStore tokenStore = TokenStore.getInstance(activity);
		if(YLYApplication.currentUser!=null&&!YLYApplication.currentUser.isVerified()){
			String p = YLYApplication.currentUser.getProfile().getPhone();
			// The stored phone is consulted only when the profile phone is null, not when it is
			// empty.
			if(p==null) p = tokenStore.getPhone();
			// Example: an unverified user whose profile phone is null and who has no stored phone
			// sees the dialog; with a stored phone the activity just finishes.
			if(p == null||p.length()<=0){
				VZoneTabActivity.showUpgradeVipDialog(activity, "因奖品将只提供给VIP认证用户，建议您立即升级为VIP", new StartVerifyVipListener(this));
			}else{
				activity.finish();
			}
		}else{
			activity.finish();
		}
	}

}
