package com.lorrarix.activity;

import android.content.Context;

import kankan.wheel.widget.a.c;

/**
 * Wheel adapter over a fixed String array. Both overrides only delegate to the superclass.
 */
final class StringWheelAdapter extends c {

	final UserInfoFragment fragment;
	public StringWheelAdapter(UserInfoFragment fragment, Context context,
			String[] items) {
		super(context, items);
		this.fragment = fragment;
	}
	// Gets items count
	@Override
	public int a() {
		return super.a();
	}

	@Override
	public CharSequence a(int index) {
		return super.a(index);
	}

}
