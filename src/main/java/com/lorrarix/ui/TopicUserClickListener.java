/*
 * Opens the profile of the user bound to a topic row's avatar. If the user equals
 * YLYApplication.currentUser, it starts the own-profile activity with no extras. For anyone else
 * it starts HisUserInfoActivity with a "userid" extra and the serialized User under "user".
 */
package com.lorrarix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.activity.HisUserInfoActivity;
import com.lorrarix.activity.UserInfoActivity;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.User;

final class TopicUserClickListener implements View.OnClickListener {

    final User user;
    final TopicAdapter adapter;

    TopicUserClickListener(TopicAdapter adapter, User user) {

        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        Intent userIntent = null;
        // user must be non-null, since equals is called on it; if currentUser is null, the
        // comparison is false.
        if (user.equals(YLYApplication.currentUser)) {
            userIntent = new Intent(adapter.activity, UserInfoActivity.class);
        } else {
            userIntent = new Intent(adapter.activity, HisUserInfoActivity.class);
            userIntent.putExtra("userid", user.getId());
            Bundle data = new Bundle();
            data.putSerializable("user", user);
            userIntent.putExtras(data);
        }

        adapter.activity.startActivity(userIntent);
    }
}
