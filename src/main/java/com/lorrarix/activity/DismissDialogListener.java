/*
 * Click listener that dismisses the dialog passed in at construction; it keeps the fragment
 * reference but onClick never uses it.
 */
package com.lorrarix.activity;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	
	final Dialog dialog;
	final ActivityEventRealTimeFragment fragment;
	
	DismissDialogListener(ActivityEventRealTimeFragment pFragment, Dialog pDialog) {
		fragment = pFragment;
		dialog = pDialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
