package com.lorrarix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The signed-in user's own profile opened from a user row or avatar: hosts UserInfoFragment, whose
 * back button then closes this screen. The fragment's camera and gallery results come back to it
 * through the fragment manager.
 */
public class UserInfoActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a restore the fragment manager brings the fragment back by itself.
		if (savedInstanceState == null) {
			UserInfoFragment fragment = new UserInfoFragment();
			Bundle args = new Bundle();
			// Tells the fragment its back button should finish this activity.
			args.putBoolean("closeActivityOnBack", true);
			fragment.setArguments(args);
			// No layout is set; the fragment fills the window's content view.
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
