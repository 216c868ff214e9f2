package com.lorrarix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.activity.HisUserInfoActivity;
import com.lorrarix.activity.UserInfoActivity;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;

/**
 * Opens the profile screen for the user whose avatar or name was tapped.
 */
final class UserClickListener implements View.OnClickListener {
	final TopicAdapter2 owner;
	final User user;

	UserClickListener(TopicAdapter2 paramTopicAdapter2, User paramUser) {
		owner = paramTopicAdapter2;
		user = paramUser;
	}

	public final void onClick(View paramView) {
		Intent localIntent;
		// The signed-in user goes to their own profile screen with no extras; anyone else goes to
		// the other-user screen with the id and the whole User object.
		if (user.equals(YLYApplication.currentUser)) {
			localIntent = new Intent(owner.fragment.getActivity(),
					UserInfoActivity.class);
		} else {
			localIntent = new Intent(owner.fragment.getActivity(),
					HisUserInfoActivity.class);
			localIntent.putExtra("userid", user.getId());
			Bundle localBundle = new Bundle();
			localBundle.putSerializable("user", user);
			localIntent.putExtras(localBundle);
		}
		owner.fragment.startActivity(localIntent);
	}

}
