/*
 * Tracks whether the device is moving. MotionSensorListener stamps lastMotionTime on large
 * accelerometer changes, and MotionHandler reads that stamp every 300 ms and calls the activity's
 * onMotionState. startMonitoring and stopMonitoring switch both parts on and off together.
 * Separately, static helpers append recognition results to a cache file and start UploadThread to
 * send and clear that file.
 */
package tv.pelsanix.imagecompare.ui.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

import tv.pelsanix.imagecompare.ui.decode.DecodeResult;
import tv.pelsanix.imagecompare.ui.ui.CaptureActivity;

/**
 * 加速传感器检测类
 */
public final class MotionMonitor {

    /** 最近一次运动时刻 */
    long lastMotionTime = 0;
    /** 运动状态更新定时器 */
    Handler handler;

    /** 系统传感器管理实例 */
    private SensorManager sensorManager;
    /** 加速传感器实例 */
    private Sensor accelerometer;
    /** 加速传感器监听 */
    private final SensorEventListener sensorListener;

    /** 接收运动状态的界面 */
    CaptureActivity activity;

    public MotionMonitor(CaptureActivity activity) {
        this.activity = activity;
        handler = new MotionHandler(this);
        this.sensorListener = new MotionSensorListener(this);
        this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * 启动加速传感器监测
     */
    public final void startMonitoring() {
        // Removing pending polls first stops repeated starts from running two 300 ms polling
        // chains at once.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 300);
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 停止监测
     */
    public final void stopMonitoring() {
        // Both the listener and the poll are stopped, so the activity gets no further motion
        // reports.
        sensorManager.unregisterListener(sensorListener, accelerometer);
        handler.removeMessages(0);
    }


    /**
     * 在线程中上传日志
     *
     * @param context 上下文
     */
    public static void uploadInBackground(Context context) {
        final UploadThread thread = new UploadThread(context);
        thread.start();
    }

    /**
     * 将识别结果追加至日志
     *
     * @param context 上下文
     * @param result  识别结果
     */
    public static void appendLog(Context context, DecodeResult result) {
        // Each call appends one line "time,id,source". For example, "t,12,1" records template 12
        // found by the fast handler. UploadThread splits each line on commas in this order.
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append(System.currentTimeMillis()).append(",");
            sb.append(result.id).append(",");
            sb.append(result.source).append("\n");

            final String path = getLogFilePath(context);
            final File file = new File(path);
            // Parent directories are created on the first write. The append mode below keeps
            // earlier lines.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            final FileOutputStream fos = new FileOutputStream(file, true);
            fos.write(sb.toString().getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the Android release string, or an empty string if reading it throws.
     */
    static String getDeviceVersion() {
        String ver = "";
        try {
            ver = Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return ver;
    }

    /**
     * Shared with UploadThread, which reads and deletes the same file.
     */
    static String getLogFilePath(Context context) {
        final File root = context.getCacheDir();
        return root + "/tv.pelsanix/l";
    }

}
