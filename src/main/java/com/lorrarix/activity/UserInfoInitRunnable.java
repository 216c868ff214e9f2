package com.lorrarix.activity;

import kankan.wheel.widget.b;

/**
 * Fills the province wheel from the region repository and attaches its listeners, then refreshes
 * the profile.
 */
final class UserInfoInitRunnable implements Runnable {
	final UserInfoFragment fragment;

	UserInfoInitRunnable(final UserInfoFragment userInfoFragment) {
		this.fragment = userInfoFragment;
	}

	@Override
	public final void run() {
		// Index 0 is passed to a(), as the region id is to getDistricts.
		fragment.provinceWheel.a(0);

		fragment.cityList = fragment.regionRepository
				.getDistricts(fragment.getActivity(), 0);
		final String[] provinces = new String[fragment.cityList.size()];
		for (int i = 0; i < fragment.cityList.size(); ++i)
			provinces[i] = fragment.cityList.get(i).getName();

		fragment.provinceWheel.a(new StringWheelAdapter(fragment, fragment.getActivity(),
				provinces));
		fragment.provinceWheel.a(fragment.wheelListener);
		// This one listener instance is shared by both the province and city wheels.
		b wheelListener = new UserInfoInitWheelListener(this);
		fragment.provinceWheel.a(wheelListener);
		fragment.cityWheel.a(wheelListener);

		UserInfoFragment.updateCityWheel(fragment);
	}
}
