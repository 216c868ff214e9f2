/*
 * Opens a profile when a recommended user is tapped. If the user equals
 * YLYApplication.currentUser, it opens the own-info screen. Otherwise it opens the other-user
 * screen, passing the user's id and the serialized user object as extras.
 */
package com.lorrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.RecommendBean;
import com.lorrarix.bean.User;

final class RecommendUserClickListener implements View.OnClickListener {
    final RecommendListFragment fragment;
    final RecommendBean bean;

    RecommendUserClickListener(RecommendListFragment fragment, RecommendBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        // The bean's data must be a User; any other type throws ClassCastException here.
        User user = (User) bean.getData();
        Intent intent;
        if (user.equals(YLYApplication.currentUser)) {
            intent = new Intent(this.fragment.getActivity(), UserInfoActivity.class);
        } else {
            // The id goes in as a plain extra and the whole user in a Bundle under "user".
            intent = new Intent(this.fragment.getActivity(), HisUserInfoActivity.class);
            intent.putExtra("userid", user.getId());
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            intent.putExtras(bundle);
        }
        this.fragment.startActivity(intent);
    }
}
