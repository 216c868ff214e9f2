/*
 * Applies a User to LeftMenuFragment's header. It resets the avatar to the default image, loads
 * the large avatar URL over it when one is present, sets the nickname, and records the user as
 * YLYApplication.currentUser.
 */
package com.lorrarix.activity;

import android.text.TextUtils;

import com.lorrarix.R;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.bean.Profile;
import com.lorrarix.bean.User;

final class ProfileUpdateRunnable implements Runnable {
    final LeftMenuFragment fragment;
    final User user;

    ProfileUpdateRunnable(LeftMenuFragment leftmenufragment, User user1) {
        fragment = leftmenufragment;
        user = user1;
    }

    @Override
    public final void run() {
        Profile profile = user.getProfile();
        // The default is set first, so a user without an avatar URL does not keep the previous
        // user's picture.
        fragment.avatarView.setImageResource(R.drawable.default_user);
        if (!TextUtils.isEmpty(profile.getAvatarLargeUrl()))
            fragment.imageLoader.displayImage(profile.getAvatarLargeUrl(),
                    fragment.avatarView);
        fragment.nameText.setText(user.getNickname());
        // Assigned last, after the header views already show this user.
        YLYApplication.currentUser = user;
    }
}
