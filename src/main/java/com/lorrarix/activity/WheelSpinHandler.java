/*
 * Drives the spinning wheels and the blinking indicator on the UI thread through delayed messages
 * sent back to the activity's handler. A wheel message moves one wheel a step and posts itself
 * again until that wheel has taken all its steps. Message 0 flips the indicator image once a
 * second while the activity is running.
 */
package com.lorrarix.activity;

import android.os.Handler;
import android.os.Message;

import com.lorrarix.R;
import kankan.wheel.widget.WheelView;

final class WheelSpinHandler extends Handler {

    WheelSpinHandler(GetPrizeActivity getprizeactivity) {
        activity = getprizeactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int i = message.what;
        // the high 16 bits tag a wheel step, the low 16 bits hold the wheel index
        if ((-65536 & i) == 0xabcd0000) {
            int k = i & 0xffff;
            WheelView wheelview = activity.wheelViews[k];
            PositionInfo positioninfo = activity.wheelStates[k];
            // height counts the steps taken and width is the target count. Each step moves one
            // item without animation, and the next step follows after scale milliseconds.
            if (positioninfo.height < positioninfo.width) {
                positioninfo.height = 1 + positioninfo.height;
                wheelview.setCurrentItem(1 + wheelview.getCurrentItem(), false);
                Message message1 = new Message();
                message1.what = k + 0xabcd0000;
                activity.handler.sendMessageDelayed(message1, (long) positioninfo.scale);
            } else {
                // When its steps are done, the wheel animates to startX. The other two wheels are
                // then checked, and onSpinFinished runs once all three have reached their count;
                // the check assumes exactly three wheels.
                wheelview.setCurrentItem(positioninfo.startX, true);
                boolean flag = true;
                for (int l = 0; l < 3; l++)
                    if (l != k)
                        flag = flag && activity.wheelStates[l].height == activity.wheelStates[l].width;

                if (flag)
                    activity.onSpinFinished();
            }
        } else
        if (i == 0) {
            // Even frames show the normal bar and odd frames the tip bar, so the image alternates
            // every second.
            switch (activity.spinFrame % 2) {
                case 0:
                    activity.indicatorView.setImageResource(R.drawable.slotbar_normal);
                    break;
                case 1:
                    activity.indicatorView.setImageResource(R.drawable.slotbar_tip);
                    break;
                default:
                    break;
            }
            activity.spinFrame = 1 + activity.spinFrame;
            // Once running is false, no new message is posted and the blinking stops.
            if (activity.running)
                activity.handler.sendEmptyMessageDelayed(0, 1000L);
        }
    }

    final GetPrizeActivity activity;
}
