package com.lorrarix.activity;

import kankan.wheel.widget.c;

final class UserInfoWheelListener implements c {
	final UserInfoFragment fragment;

	UserInfoWheelListener(final UserInfoFragment userInfoFragment) {
		this.fragment = userInfoFragment;
	}

	/**
	 * A wheel coming to rest refills the city wheel for the chosen province.
	 */
	@Override
	public final void a() {
		UserInfoFragment.updateCityWheel(fragment);
	}
}
