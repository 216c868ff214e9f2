/*
 * Opens a profile when a comment author's avatar is tapped. If the author equals
 * YLYApplication.currentUser it opens the user's own profile screen; otherwise it opens
 * HisUserInfoActivity with the user id and the serialized User as extras.
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.activity.HisUserInfoActivity;
import com.lorrarix.activity.UserInfoActivity;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;

final class UserClickListener2 implements View.OnClickListener {

	UserClickListener2(final CommentAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		Intent in = null;
		// The check uses User.equals, so the result depends on how User defines equality; user is
		// non-null because CommentAdapter attaches this listener only for a non-null user.
		if (user.equals(YLYApplication.currentUser)) {
			in = new Intent(adapter.activity,
					UserInfoActivity.class);
		} else {
			in = new Intent(adapter.activity, HisUserInfoActivity.class);
			in.putExtra("userid", user.getId());
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			in.putExtras(bundle);
		}
		adapter.activity.startActivity(in);

	}

	CommentAdapter adapter;
	User user;
}
