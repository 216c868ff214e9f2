/*
 * On a broadcast, unregisters the fragment's receiver and copies the stored "atmeunread" and
 * "commentmeunread" counts from the fragment's preferences into static AppUtils fields. It then
 * passes both counts to the fragment.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorrarix.util.AppUtils;

final class UnreadCountReceiver2 extends BroadcastReceiver
{
  final MsgBoxTabFragment fragment;

  UnreadCountReceiver2(MsgBoxTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    this.fragment.getActivity().unregisterReceiver(this.fragment.receiver);
    SharedPreferences prefs = this.fragment.getPreferences();
    if ((prefs != null) && (prefs.contains("atmeunread")))
      AppUtils.atMeUnreadCount = Integer.parseInt(prefs.getString("atmeunread", null));
    if ((prefs != null) && (prefs.contains("commentmeunread")))
      AppUtils.unreadCommentCount = Integer.parseInt(prefs.getString("commentmeunread", null));
    // The second argument is 1 for the "atmeunread" count and 0 for the "commentmeunread" count.
    this.fragment.setUnreadCount(AppUtils.atMeUnreadCount, 1);
    this.fragment.setUnreadCount(AppUtils.unreadCommentCount, 0);
  }
}
