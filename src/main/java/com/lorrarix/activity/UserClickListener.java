/*
 * Opens a user profile on click: UserInfoActivity when the stored user equals
 * YLYApplication.currentUser, otherwise HisUserInfoActivity. For another user it passes the id
 * under "userid" and the whole User, serialized, under "user".
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;

final class UserClickListener implements View.OnClickListener
{
    final TopicDetailActivity activity;
    final User user;
    
	UserClickListener(TopicDetailActivity activity, User user)
	{
	    super();
	    this.activity = activity;
	    this.user = user;
	}

	public final void onClick(View view)
	{
		Intent intent;
		// equals is called on the stored user, so it must not be null; the match follows
		// User.equals.
		if (user.equals(YLYApplication.currentUser))
		{
			intent = new Intent(activity, UserInfoActivity.class);
			activity.startActivity(intent);
		}
		else
		{
			intent = new Intent(activity, HisUserInfoActivity.class);
			intent.putExtra("userid", user.getId());
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
