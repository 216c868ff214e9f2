/*
 * Drives the prize screen's slot wheels and the blinking toggle bar through the activity's
 * handler. A tagged wheel message moves one wheel a step and reposts itself until that wheel's
 * step counter reaches its target. The wheel then settles, and onWheelsStopped is called once the
 * other two wheels have also reached their targets. Message 0 switches the toggle image and
 * repeats every 900 ms while spinning stays true.
 */
package com.lorrarix.activity;

import android.os.Handler;
import android.os.Message;

import com.lorrarix.R;
import kankan.wheel.widget.WheelView;

final class GetFTPrizeHandler extends Handler {
	GetFTPrizeHandler(GetFTPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// high 16 bits mark a wheel step message, low 16 bits carry the wheel index
		int msgId = 0xffff0000 & msg.what;
		// A step message moves its wheel one item and schedules the next step after posInfo.scale
		// ms.
		if (msgId == 0xabcd0000) {
			// For example, what = 0xabcd0002 gives msgId 0xabcd0000 and wheel index 2, which must
			// be a valid index into wheels and wheelInfos.
			int wheelId = 0xffff & msg.what;
			WheelView w = activity.wheels[wheelId];
			PositionInfo posInfo = activity.wheelInfos[wheelId];
			if (posInfo.height < posInfo.width) {
				posInfo.height++;
				w.setCurrentItem(w.getCurrentItem() + 1, false);
				Message nextMsg = new Message();
				nextMsg.what = 0xabcd0000 + wheelId;
				activity.handler.sendMessageDelayed(nextMsg, (long) posInfo.scale);
			} else {
				w.setCurrentItem(posInfo.startX, true);
				// Only the other wheels are checked, because this one has just reached its count;
				// when wheel 1 stops, wheels 0 and 2 are tested.
				boolean allStopped = true;
				for (int i = 0; i < 3; i++)
					if (i != wheelId)
						allStopped &= activity.wheelInfos[i].height == activity.wheelInfos[i].width;

				if (allStopped)
					activity.onWheelsStopped();
			}
		} else if (msg.what == 0) {
			// The parity of spinCount picks the image: even gives the normal bar and odd gives the
			// tip bar, so successive messages switch between them.
			switch (activity.spinCount % 2) {
			default:
				break;

			case 0: // '\0'
				activity.toggleImage.setImageResource(R.drawable.slotbar_normal);
				break;

			case 1: // '\001'
				activity.toggleImage.setImageResource(R.drawable.slotbar_tip);
				break;
			}
			activity.spinCount++;
			// Clearing spinning stops the repost, but a message already queued still runs once
			// unless it is removed, as the reset listener does.
			if (activity.spinning)
				activity.handler.sendEmptyMessageDelayed(0, 900L);
		}
	}

	final GetFTPrizeActivity activity;
}
