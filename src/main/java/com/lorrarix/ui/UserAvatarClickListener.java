/*
 * Opens a profile for the user given at construction. When that user equals
 * YLYApplication.currentUser it opens UserInfoActivity; otherwise it opens HisUserInfoActivity,
 * passing the user's id and the serialized user as extras.
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.activity.HisUserInfoActivity;
import com.lorrarix.activity.UserInfoActivity;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;

final class UserAvatarClickListener implements
		android.view.View.OnClickListener {
	final User user;
	final TopicAdapter3 owner;

	UserAvatarClickListener(TopicAdapter3 topicadapter2, User user) {
		this.owner = topicadapter2;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Equality is decided by User.equals, and user must be non-null or this call throws.
		if (user.equals(YLYApplication.currentUser))
			intent = new Intent(owner.activity, UserInfoActivity.class);
		 else {
			intent = new Intent(owner.activity, HisUserInfoActivity.class);
			// The id goes under "userid" and the whole user under "user". putExtras merges the
			// bundle into the intent, so both keys arrive together.
			intent.putExtra("userid", user.getId());
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			intent.putExtras(bundle);
		}
		owner.activity.startActivity(intent);
	}
}
