/*
 * Handler subclass that holds a UserInfoFragment reference and overrides no Handler methods.
 */
package com.lorrarix.activity;

import android.os.Handler;

final class UserInfoHandler extends Handler{
	final UserInfoFragment fragment;
	UserInfoHandler(final UserInfoFragment userInfoFragment) {
		this.fragment = userInfoFragment;
	}

	
}
