package com.lorrarix.activity;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Wheel adapter over a fixed string array for the user-info fragment; its count and text overrides
 * return the ArrayWheelAdapter values unchanged.
 */
final class StringWheelAdapter extends ArrayWheelAdapter {

	final UserInfoFragment fragment;
	public StringWheelAdapter(UserInfoFragment fragment, Context context,
			String[] items) {
		super(context, items);
		this.fragment = fragment;
	}
	// Gets items count
	@Override
	public int getItemsCount() {
		return super.getItemsCount();
	}

	@Override
	public CharSequence getItemText(int index) {
		return super.getItemText(index);
	}

}
