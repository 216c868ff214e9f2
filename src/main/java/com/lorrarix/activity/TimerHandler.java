/*
 * Drives a once-per-second countdown for the real-time event fragment. It reads and decrements the
 * fragment's countdown field and reposts message 10000 on the fragment's handler after 1000 ms.
 * While the fragment's dialog shows, it updates countView. Otherwise it updates scoreTextView, and
 * only while countdown is between 0 and alertThreshold.
 */
package com.lorrarix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.ScaleAnimation;

final class TimerHandler extends Handler {
	
	TimerHandler(ActivityEventRealTimeFragment activityeventrealtimefragment) {
		super();
		fragment = activityeventrealtimefragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10000:
			if (fragment.activityDialog != null && fragment.activityDialog.isShowing()) {
				// Below zero the tick ends without reposting, which stops the loop.
				if (fragment.countdown < 0)
					return; 
				fragment.countView.setText(fragment.countdown + "");
				// Ticks from alertThreshold down to 11 play sound 3. From 10 down, the number
				// shrinks from triple size to normal around its center over 800 ms, and sound 0
				// plays. Example: with threshold 30 and countdown 12, 12 shows with sound 3 and
				// countdown becomes 11.
				if ((fragment.countdown <= fragment.alertThreshold) && (fragment.countdown > 10) && fragment.getApp().isMusicOn())
					fragment.playEndSound(3);
				if (fragment.countdown <= 10) {
					ScaleAnimation mScaleAnimation = new ScaleAnimation(3.0F, 1.0F, 3.0F,
							1.0F, 1, 0.5F, 1, 0.5F);// 创建Animation
					mScaleAnimation.setDuration(800);// 设置动画时长
					mScaleAnimation // 设置动画播放完成后调用的监听
							.setAnimationListener(new OwnerAnimationListener(this));
					fragment.countView.startAnimation(mScaleAnimation);

					if (fragment.getApp().isMusicOn())
						fragment.playEndSound(0);
				}
				fragment.countdown -= 1;

				fragment.handler.sendEmptyMessageDelayed(10000, 1000);
			} else {
				// Outside the range 0 to alertThreshold nothing is shown or reposted, so the
				// countdown stops here.
				if (fragment.countdown <= fragment.alertThreshold && fragment.countdown >= 0) {
					fragment.scoreTextView.setVisibility(View.VISIBLE);
					fragment.scoreTextView.setText(fragment.countdown + "");
					if ((fragment.countdown <= fragment.alertThreshold) && (fragment.countdown > 10) && fragment.getApp().isMusicOn())
						fragment.playEndSound(3);
					if (fragment.countdown <= 10) {
						ScaleAnimation mScaleAnimation = new ScaleAnimation(3.0F,
								1.0F, 3.0F, 1.0F, 1, 0.5F, 1, 0.5F);// 创建Animation
						mScaleAnimation.setDuration(800);// 设置动画时长

						mScaleAnimation // 设置动画播放完成后调用的监听
								.setAnimationListener(new SwitchAnimationListener(this));
						fragment.scoreTextView.startAnimation(mScaleAnimation);
						if(fragment.getApp().isMusicOn()) {
							fragment.playEndSound(0);
						}
					}
					fragment.countdown -= 1;
					fragment.handler.sendEmptyMessageDelayed(10000, 1000);
				}
			}
			break;
		}
	}

	final ActivityEventRealTimeFragment fragment;
}
