/*
 * Click listener that finishes the MyBaoWu activity, closing that screen on any click.
 */
package com.lorrarix.activity;

import android.view.View;

final class MyBaoWuFinishListener implements View.OnClickListener{

	MyBaoWuFinishListener(XunBaoMyBaoWuActivity xunbaomybaowuactivity) {
		activity = xunbaomybaowuactivity;
	}

	final XunBaoMyBaoWuActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
