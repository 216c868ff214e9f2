/*
 * Broadcast receiver that refreshes LeftMenuFragment's side menu when its broadcast arrives. It
 * reloads the fragment's user manager, and only if the stored user is valid does it register any
 * saved push token and run the Weibo and QQ follow-ups for linked accounts. It then switches the
 * menu from its logged-out to its logged-in views and finally posts the current user to the
 * fragment. When the user is not valid, the view is left unchanged.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.lorrarix.R;
import com.lorrarix.data.account.QqLoginManager;
import com.lorrarix.data.config.WeiboLoginManager;
import com.lorrarix.app.YLYApplication;
import com.lorrarix.util.AppUtils;

final class LoginReceiver extends BroadcastReceiver {
    final LeftMenuFragment fragment;

    LoginReceiver(LeftMenuFragment leftmenufragment) {
        fragment = leftmenufragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Reloading first makes isValid and the account ids below reflect what is currently
        // stored, not the fragment's earlier state.
        fragment.userManager.load();
        if (fragment.userManager.isValid()) {
            SharedPreferences sharedpreferences = fragment.getPreferences();
            YLYApplication ylyapplication = fragment.getApp();
            // The token is read from the fragment's preferences under "push.token", and
            // registration is skipped while none has been saved.
            String s = sharedpreferences.getString("push.token", null);
            if (s != null)
                ylyapplication.registerPushToken(s);
            else
                Log.d("LeftMenuFragment", (new StringBuilder()).append("pushtoken is: ").append(s).toString());
            // Each social action runs only for an account type the user has linked, shown by a
            // non-null Sina id or QQ open id.
            if (fragment.userManager.getSinaId() != null)
                (new WeiboLoginManager(fragment.getActivity())).sharePromo();
            if (fragment.userManager.getQqOpenId() != null)
                (new QqLoginManager(fragment.getActivity())).addIdol("DemoAppOfficial");
            View view = fragment.getView();
            // Hides the login button and shows the profile and xunbao entries; xunbao also gets
            // the highlight colour while AppUtils.hasNewPrize is set.
            view.findViewById(R.id.btn_login).setVisibility(View.GONE);
            view.findViewById(R.id.menu_profile).setVisibility(View.VISIBLE);
            view.findViewById(R.id.menu_xunbao).setVisibility(View.VISIBLE);
            if (AppUtils.hasNewPrize)
                view.findViewById(R.id.menu_xunbao).setBackgroundResource(R.color.menu_highlight);
            // Unverified users see the verify entry, wired to the fragment's click handler,
            // instead of the vip label; verified users see the reverse.
            if (!fragment.userManager.isVerified()) {
                view.findViewById(R.id.menu_verify).setVisibility(View.VISIBLE);
                view.findViewById(R.id.vip_text).setVisibility(View.GONE);
                view.findViewById(R.id.menu_verify).setOnClickListener(fragment);
            } else {
                view.findViewById(R.id.menu_verify).setVisibility(View.GONE);
                view.findViewById(R.id.vip_text).setVisibility(View.VISIBLE);
            }
            fragment.exitText.setVisibility(View.VISIBLE);
            fragment.avatarView.setVisibility(View.VISIBLE);
            fragment.nameText.setVisibility(View.VISIBLE);
            fragment.statusText.setVisibility(View.VISIBLE);
            fragment.statusText.setText("\u5DF2\u7ED1\u5B9A");
            fragment.showBindings();
            // Passes YLYApplication.currentUser to the fragment's static update helper once the
            // logged-in views are visible.
            LeftMenuFragment.postUserUpdate(fragment, YLYApplication.currentUser);
        }
    }
}
