package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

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
        fragment.userManager.load();
        if (fragment.userManager.isValid()) {
            SharedPreferences sharedpreferences = fragment.getPreferences();
            YLYApplication ylyapplication = fragment.getApp();
            String s = sharedpreferences.getString("push.token", null);
            if (s != null)
                ylyapplication.registerPushToken(s);
            else
                Log.d("LeftMenuFragment", (new StringBuilder()).append("pushtoken is: ").append(s).toString());
            if (fragment.userManager.getSinaId() != null)
                (new WeiboLoginManager(fragment.getActivity())).sharePromo();
            if (fragment.userManager.getQqOpenId() != null)
                (new QqLoginManager(fragment.getActivity())).addIdol("DemoAppOfficial");
            View view = fragment.getView();
            view.findViewById(0x7f0601a5).setVisibility(8);
            view.findViewById(0x7f0601a8).setVisibility(0);
            view.findViewById(0x7f0601ac).setVisibility(0);
            if (AppUtils.hasNewPrize)
                view.findViewById(0x7f0601ac).setBackgroundResource(0x7f070010);
            if (!fragment.userManager.isVerified()) {
                view.findViewById(0x7f0601af).setVisibility(0);
                view.findViewById(0x7f0600da).setVisibility(8);
                view.findViewById(0x7f0601af).setOnClickListener(fragment);
            } else {
                view.findViewById(0x7f0601af).setVisibility(8);
                view.findViewById(0x7f0600da).setVisibility(0);
            }
            fragment.exitText.setVisibility(0);
            fragment.avatarView.setVisibility(0);
            fragment.nameText.setVisibility(0);
            fragment.statusText.setVisibility(0);
            fragment.statusText.setText("\u5DF2\u7ED1\u5B9A");
            fragment.showBindings();
            LeftMenuFragment.postUserUpdate(fragment, YLYApplication.currentUser);
        }
    }
}
