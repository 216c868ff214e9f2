/*
 * Routes three broadcast actions, matched ignoring case. A push message is shown on the timeline
 * fragment's hint banner as text that cannot be clicked. A real-time activity update ("1" for
 * updated, "2" for ended) is shown there as a clickable prompt. A post-published notice toasts its
 * "money" extra.
 */
package com.lorrarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrarix.util.ToastUtils;

final class MessageBroadcastReceiver extends BroadcastReceiver {
	final TopicTimelineFragment fragment;

	MessageBroadcastReceiver(TopicTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase("com.lorrarix.service.PM")) {
			// The text from the "pm" extra is shown only when it is non-empty, and the banner is
			// made unclickable.
			if (intent.getExtras().getString("pm") != null && intent.getExtras().getString("pm").length() > 0) {
				fragment.bgImageView.setVisibility(View.GONE);
				fragment.questionContainer.setVisibility(View.VISIBLE);

				fragment.hintView.setVisibility(View.VISIBLE);
				fragment.hintView.setText(intent.getExtras().getString("pm"));
				fragment.hintView.setClickable(false);
			}
		} else if (intent.getAction().equalsIgnoreCase("com.lorrarix.service.RT")) {
			if (intent.getExtras().getString("ra") != null && intent.getExtras().getString("ra").length() > 0) {
				// "1" shows the update prompt and keeps hasPendingRefresh false. "2" shows the
				// ended prompt and sets it true, which ActivityEventClickListener2 passes on as
				// "theend". Any other value leaves the banner unchanged.
				if (intent.getExtras().getString("ra").equalsIgnoreCase("1")) {
					fragment.bgImageView.setVisibility(View.GONE);
					fragment.questionContainer.setVisibility(View.VISIBLE);
					fragment.hintView.setVisibility(View.VISIBLE);
					fragment.hintView.setText("同步问答有更新，点击查看");
					fragment.hasPendingRefresh = false;
					fragment.hintView.setClickable(true);
				} else if (intent.getExtras().getString("ra").equalsIgnoreCase("2")){

					fragment.bgImageView.setVisibility(View.GONE);
					fragment.questionContainer.setVisibility(View.VISIBLE);
					fragment.hintView.setVisibility(View.VISIBLE);
					fragment.hintView.setText("同步问答已结束，看看你的成绩吧~");
					fragment.hasPendingRefresh = true;
					fragment.hintView.setClickable(true);
				}
			}
			// The click handler is attached for every RT broadcast, even when "ra" is missing or
			// has another value.
			fragment.hintView.setOnClickListener(new ActivityEventClickListener2(this));
		} else if (intent.getAction().equalsIgnoreCase("com.lorrarix.broadcast.statusposted")) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String money = bundle.getString("money");
				if (money != null && money.length() > 0) {
					ToastUtils.show(fragment.getActivity(), money);
				}
			}
		}
	}
};
