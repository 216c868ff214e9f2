/*
 * Copies the prize's exchange code to the clipboard and then opens its exchange URL with a VIEW
 * intent, using the task's activity as the context for both steps.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;

final class CopyAndVisitClickListener implements
		android.view.View.OnClickListener {
	final String exchangeCode;
	final String exchangeUrl;
	final JcodePrizeTask2 task;

	CopyAndVisitClickListener(JcodePrizeTask2 task, String exchangeCode, String exchangeUrl) {
		this.task = task;
		this.exchangeCode = exchangeCode;
		this.exchangeUrl = exchangeUrl;
	}

	public final void onClick(View view) {
		((ClipboardManager) this.task.activity.getSystemService("clipboard"))
				.setText(this.exchangeCode);
		Uri uri = Uri.parse(this.exchangeUrl);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		this.task.activity.startActivity(intent);
	}
}
