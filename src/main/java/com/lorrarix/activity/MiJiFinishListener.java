/*
 * Click listener that finishes the MiJi activity, closing that screen on any click.
 */
package com.lorrarix.activity;

import android.view.View;

final class MiJiFinishListener implements View.OnClickListener{

	MiJiFinishListener(XunBaoMiJiActivity xunbaomijiactivity) {
		activity = xunbaomijiactivity;
	}

	final XunBaoMiJiActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
