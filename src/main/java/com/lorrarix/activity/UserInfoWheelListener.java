package com.lorrarix.activity;

import kankan.wheel.widget.c;

final class UserInfoWheelListener implements c {
	final UserInfoFragment fragment;

	UserInfoWheelListener(final UserInfoFragment userInfoFragment) {
		this.fragment = userInfoFragment;
	}

	/**
	 * Any change on a watched wheel refreshes the profile.
	 */
	@Override
	public final void a() {
		fragment.updateProfile();
	}
}
