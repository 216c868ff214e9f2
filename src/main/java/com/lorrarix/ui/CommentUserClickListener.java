/*
 * Opens a profile screen for the comment author whose avatar was tapped, starting it from the
 * fragment that the adapter holds.
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.activity.HisUserInfoActivity;
import com.lorrarix.activity.UserInfoActivity;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;

final class CommentUserClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		Intent intent;
		// The current user goes to their own profile screen with no extras, while anyone else gets
		// another screen that receives the id and the serialized user.
		if (user.equals(YLYApplication.currentUser)) {
			intent = new Intent(
					adapter.fragment.getActivity(),
					UserInfoActivity.class);
		} else {
			intent = new Intent(
					adapter.fragment.getActivity(),
					HisUserInfoActivity.class);

			intent.putExtra("userid", user.getId());
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			intent.putExtras(bundle);
		}
		adapter.fragment.startActivity(intent);
	}

	final CommentListAdapter adapter;
	final User user;

	CommentUserClickListener(CommentListAdapter list, User user1) {
		super();
		adapter = list;
		user = user1;
	}

}
