package com.lorrarix.activity;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

final class UserInfoWheelListener implements OnWheelScrollListener {
	final UserInfoFragment fragment;

	UserInfoWheelListener(final UserInfoFragment userInfoFragment) {
		this.fragment = userInfoFragment;
	}

	/**
	 * A wheel coming to rest refills the city wheel for the chosen province.
	 */
	@Override
	public final void onScrollingFinished(WheelView wheel) {
		UserInfoFragment.updateCityWheel(fragment);
	}
}
