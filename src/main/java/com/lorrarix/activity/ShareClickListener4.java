/*
 * Shares the poll screen through the fragment's static sharePollCapture, passing the tapped view
 * and a message built from the topic name and the user's nickname.
 */
package com.lorrarix.activity;

import android.view.View;

import com.lorrarix.app.YLYApplication;

final class ShareClickListener4 implements View.OnClickListener {
    final ActivityEventRealTimeFragment fragment;
    ShareClickListener4(ActivityEventRealTimeFragment fragment)
    { this.fragment = fragment; }
    
	public final void onClick(View v) {
		// YLYApplication.currentUser must be set, because its nickname is read for the message.
		ActivityEventRealTimeFragment.sharePollCapture(fragment, v, "我参加了*示例台趣玩* @趣玩官方账号 #" + fragment.topicName + "#活动，快用望远镜来看看我(" + YLYApplication.currentUser.getNickname() + ")排在什么位置了～");
	}
}
