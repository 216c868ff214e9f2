/*
 * Click listener that starts VerifyVIPActivity, using the activity held by the
 * VipCheckClickListener it belongs to as both context and launcher.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class StartVerifyVipListener implements View.OnClickListener{
	StartVerifyVipListener(VipCheckClickListener vipcheckclicklistener) {
		parent = vipcheckclicklistener;
	}
	final VipCheckClickListener parent ;

	@Override
	public void onClick(View v) {
		parent.activity.startActivity(new Intent(parent.activity, VerifyVIPActivity.class));
	}

}
