/*
 * Click handler for the cancel button of the VIP prompt, which dismisses the dialog built by
 * VipPromptReceiver.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;

final class VipDismissClickListener implements View.OnClickListener {
	final VipPromptReceiver receiver;
	final Dialog dialog;

	VipDismissClickListener(final VipPromptReceiver receiver, Dialog dialog) {
		this.receiver = receiver;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
