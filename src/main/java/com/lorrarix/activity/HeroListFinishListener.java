/*
 * Click listener that finishes the hero-list activity, closing that screen on any click of its
 * view.
 */
package com.lorrarix.activity;

import android.view.View;

final class HeroListFinishListener implements View.OnClickListener{

	HeroListFinishListener(XunBaoHeroListActivity xunbaoherolistactivity) {
		activity = xunbaoherolistactivity;
	}

	final XunBaoHeroListActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
