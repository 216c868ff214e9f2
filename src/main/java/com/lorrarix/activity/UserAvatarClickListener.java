/*
 * Opens a profile screen for the avatar's user. The user's own screen opens when the user equals
 * YLYApplication.currentUser; otherwise another user's screen opens with the id and the whole
 * serialized user.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;

// listener for user avatar.
final class UserAvatarClickListener implements View.OnClickListener {

	final TopicDetailFragment fragment;
	final User user;

	UserAvatarClickListener(TopicDetailFragment topicDetailActivity, User user2) {
		this.fragment = topicDetailActivity;
		this.user = user2;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// user must be non-null, since equals is called on it.
		if (user.equals(YLYApplication.currentUser)) {
			// 自己的信息
			intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
		} else {
			intent = new Intent(fragment.getActivity(), HisUserInfoActivity.class);
			intent.putExtra("userid", user.getId());
			Bundle data = new Bundle();
			data.putSerializable("user", user);
			intent.putExtras(data);
		}
		fragment.startActivity(intent);
	}
}
