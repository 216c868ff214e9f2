/*
 * Starts BaominSubmitTask with the fragment's current applyInfo as its only parameter, which the
 * task reads as applyInfo[0].
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.bean.ApplyInfo;

final class BaominSubmitClickListener implements View.OnClickListener {
	final BaominFragment fragment;

	BaominSubmitClickListener(BaominFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		new BaominSubmitTask(fragment).execute(new ApplyInfo[] { fragment.applyInfo });

	}
}
