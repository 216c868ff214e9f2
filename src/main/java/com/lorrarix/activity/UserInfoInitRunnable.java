/*
 * Sets up the province and city wheels. It loads region list 0 into the fragment's shared
 * cityList, shows the list's names on the province wheel, wires the scroll and change listeners,
 * and then fills the city wheel once.
 */
package com.lorrarix.activity;

import kankan.wheel.widget.OnWheelChangedListener;

final class UserInfoInitRunnable implements Runnable {
	final UserInfoFragment fragment;

	UserInfoInitRunnable(final UserInfoFragment userInfoFragment) {
		this.fragment = userInfoFragment;
	}

	@Override
	public final void run() {
		// Index 0 is passed to setCurrentItem(), as the region id is to getDistricts.
		fragment.provinceWheel.setCurrentItem(0);

		fragment.cityList = fragment.regionRepository
				.getDistricts(fragment.getActivity(), 0);
		// The names array keeps cityList order, so a wheel index maps directly to the same
		// cityList entry.
		final String[] provinces = new String[fragment.cityList.size()];
		for (int i = 0; i < fragment.cityList.size(); ++i)
			provinces[i] = fragment.cityList.get(i).getName();

		fragment.provinceWheel.setViewAdapter(new StringWheelAdapter(fragment, fragment.getActivity(),
				provinces));
		fragment.provinceWheel.addScrollingListener(fragment.wheelListener);
		// A single listener instance is shared by the province and city wheels.
		OnWheelChangedListener wheelListener = new UserInfoInitWheelListener(this);
		fragment.provinceWheel.addChangingListener(wheelListener);
		fragment.cityWheel.addChangingListener(wheelListener);

		UserInfoFragment.updateCityWheel(fragment);
	}
}
