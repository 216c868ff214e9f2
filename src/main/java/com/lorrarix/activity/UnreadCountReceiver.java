/*
 * On any broadcast, re-reads the two stored unread counts and shows their sum on the home tab.
 */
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
        // A missing key keeps the previous static count. The value is stored as a String and
        // parsed, so a non-numeric value throws NumberFormatException.
        if (sharedpreferences != null && sharedpreferences.contains("atmeunread"))
            AppUtils.atMeUnreadCount = Integer.parseInt(sharedpreferences.getString("atmeunread", null));
        if (sharedpreferences != null && sharedpreferences.contains("commentmeunread"))
            AppUtils.unreadCommentCount = Integer.parseInt(sharedpreferences.getString("commentmeunread", null));
        // For example, stored values "3" and "2" give a badge of 5.
        fragment.setUnreadCount(AppUtils.atMeUnreadCount + AppUtils.unreadCommentCount);
    }

    final HomeTabFragment fragment;
}
