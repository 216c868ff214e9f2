package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorrarix.util.AppUtils;

final class UnreadCountReceiver extends BroadcastReceiver {

    UnreadCountReceiver(HomeTabFragment hometabfragment) {
        fragment = hometabfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        SharedPreferences sharedpreferences = fragment.getPreferences();
        if (sharedpreferences != null && sharedpreferences.contains("atmeunread"))
            AppUtils.atMeUnread = Integer.parseInt(sharedpreferences.getString("atmeunread", null));
        if (sharedpreferences != null && sharedpreferences.contains("commentmeunread"))
            AppUtils.commentMeUnread = Integer.parseInt(sharedpreferences.getString("commentmeunread", null));
        fragment.setUnreadCount(AppUtils.atMeUnread + AppUtils.commentMeUnread);
    }

    final HomeTabFragment fragment;
}
