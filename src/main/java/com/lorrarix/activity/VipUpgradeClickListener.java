/*
 * Click handler for the VIP prompt's upgrade button. It dismisses the dialog, then starts
 * VerifyVIPActivity from the fragment held by the receiver.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class VipUpgradeClickListener implements View.OnClickListener {
	final VipPromptReceiver receiver;
	final Dialog dialog;

	VipUpgradeClickListener(final VipPromptReceiver receiver, Dialog dialog) {
		this.receiver = receiver;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent newIntent = new Intent(receiver.fragment.getActivity(),
				VerifyVIPActivity.class);
		receiver.fragment.startActivity(newIntent);
	}

}
