/*
 * Turns accelerometer readings into motion events. Each reading is compared with the previous one,
 * and the monitor's lastMotionTime is stamped when the change is large enough.
 */
package tv.pelsanix.imagecompare.ui.motion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 设备运动状态监听
 */
final class MotionSensorListener implements SensorEventListener {

    /** X轴加速度 */
    private float lastX;
    /** Y轴加速度 */
    private float lastY;
    /** Z轴加速度 */
    private float lastZ;
    /** 最近一次采样时刻 */
    private long lastSampleTime;
    private MotionMonitor owner;

    MotionSensorListener(MotionMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do nothing
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        final Sensor sensor = event.sensor;
        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 取三轴加速度
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            final long now = System.currentTimeMillis();
            // The first event only seeds the stored values. Later events are compared only when
            // more than 100 ms have passed since the previous event, but every event replaces the
            // stored values and time.
            if (lastSampleTime != 0 && (now - lastSampleTime) > 100) {
                final float dx = x - lastX;
                final float dy = y - lastY;
                final float dz = z - lastZ;

                // 计算两次采样之间加速度差值的平方和
                final float interval = dx * dx + dy * dy + dz * dz;

                // The threshold applies to the squared change. For example, dx 0.2, dy 0.1 and dz
                // 0.05 give 0.04 + 0.01 + 0.0025 = 0.0525, which is above 0.0512 and so counts as
                // motion.
                if (interval > 0.0512) {
                    // 达到一定的加速度变化, 判定为运动
                    owner.lastMotionTime = System.currentTimeMillis();
                }
            }

            // 更新采样时间
            lastSampleTime = now;
            // 更新加速度值
            lastX = x;
            lastY = y;
            lastZ = z;
        }
    }

}
