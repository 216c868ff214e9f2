/*
 * Confirm-button handler for the VIP prompt. It opens VerifyVIPActivity through the activity held
 * by the parent click listener and does not finish that activity.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.view.View;

final class GetFTPrizeVipDialogListener implements View.OnClickListener {
	GetFTPrizeVipDialogListener(GetFTPrizeVipClickListener listener) {
		parent = listener;
	}

	@Override
	public final void onClick(View view) {
		parent.activity.startActivity(new Intent(parent.activity, VerifyVIPActivity.class));
	}

	final GetFTPrizeVipClickListener parent;
}
