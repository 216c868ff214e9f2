/*
 * Positive-button handler of the QQ-expired dialog; it starts the QQ login again for the activity
 * of the owning listener.
 */
package com.lorrarix.activity;

import android.content.DialogInterface;

final class QqRebindDialogListener implements DialogInterface.OnClickListener {
	
	final QqCheckClickListener owner;
	
	QqRebindDialogListener(QqCheckClickListener qcl) {
		owner = qcl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PostMsgActivity.loginQq(owner.activity);
	}
}
