package com.lorrarix.activity;

import com.lorrarix.app.YLYApplication;
import com.lorrarix.helper.ChannelListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Starts a capture load when a channel is set and the activity is active.
 */
final class ScreenShotCaptureListener implements ChannelListener {
	
	final ScreenShotActivity activity;
	
	ScreenShotCaptureListener(ScreenShotActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void loadChannelScreenshots() {
		if (activity.channelId != -1 && activity.active ) {
			// Clearing active means further callbacks do nothing until active is set again.
			activity.active = false;
			MobclickAgent.onEvent(activity, "Count_ImageCapture");
			YLYApplication app = (YLYApplication)activity.getApplication();
			app.playSound(0);
			CaptureListLoadTask loadTask = new CaptureListLoadTask(activity);
			loadTask.execute();
		}
	}
	
}
