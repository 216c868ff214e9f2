/*
 * Click handler that opens a user's profile from TopicAdapter2's host fragment. If the user equals
 * YLYApplication.currentUser, UserInfoActivity opens with no extras. Otherwise HisUserInfoActivity
 * receives the user id and the whole User serialized into a bundle.
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.activity.HisUserInfoActivity;
import com.lorrarix.activity.UserInfoActivity;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;

final class UserClickListener implements View.OnClickListener {
	final TopicAdapter2 owner;
	final User user;

	UserClickListener(TopicAdapter2 owner, User user) {
		this.owner = owner;
		this.user = user;
	}

	public final void onClick(View view) {
		Intent intent;
		if (user.equals(YLYApplication.currentUser)) {
			intent = new Intent(owner.fragment.getActivity(),
					UserInfoActivity.class);
		} else {
			intent = new Intent(owner.fragment.getActivity(),
					HisUserInfoActivity.class);
			intent.putExtra("userid", user.getId());
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			intent.putExtras(bundle);
		}
		owner.fragment.startActivity(intent);
	}

}
