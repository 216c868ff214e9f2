/*
 * Handles a tap on the QQ sync checkbox of PostMsgActivity. When the box is checked, it requires a
 * QQ binding and a valid QQ token; if either is missing, it unchecks the box and offers a dialog
 * to bind or to authorize again.
 */
package com.lorrarix.activity;

import android.app.AlertDialog;
import android.view.View;

import com.lorrarix.data.account.QqOAuthToken;

final class QqCheckClickListener implements View.OnClickListener {
	
	final PostMsgActivity activity;
	
	QqCheckClickListener(PostMsgActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens when the box is unchecked.
		if (activity.syncQqBox.isChecked()) {
			if (activity.accountInfo.getQqBindInfo() == null) {
				activity.syncQqBox.setChecked(false);
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    			builder.setTitle("您尚未绑定QQ").setPositiveButton("绑定", new PostDialogOkListener(this))
    				.setNegativeButton("取消", null).show();
			}
			else if (!QqOAuthToken.getInstance(activity).isValid()) {
				activity.syncQqBox.setChecked(false);
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    			builder.setTitle("QQ授权过期提示").setPositiveButton("重新授权", 
    					new QqRebindDialogListener(this))
    				.setNegativeButton("取消", null).show();
			}
		}
	}

}
