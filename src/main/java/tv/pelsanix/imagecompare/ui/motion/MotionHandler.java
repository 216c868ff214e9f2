/*
 * Polls the monitor every 300 ms and tells the activity whether the device is still.
 */
package tv.pelsanix.imagecompare.ui.motion;

import android.os.Handler;
import android.os.Message;

/**
 * 设备运动状态轮询句柄
 */
final class MotionHandler extends Handler {

    private MotionMonitor monitor;

    MotionHandler(MotionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Still means a motion was recorded more than 1500 ms ago. While lastMotionTime is 0,
        // false is reported.
        if (monitor.lastMotionTime != 0 && (System.currentTimeMillis() - monitor.lastMotionTime) > 1500) {
            // 运动停止已超过1.5秒
            monitor.activity.onMotionState(true);
        } else {
            // 运动中或尚无运动记录
            monitor.activity.onMotionState(false);
        }
        monitor.handler.sendEmptyMessageDelayed(0, 300);
    }
}
