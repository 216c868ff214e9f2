package tv.pelsanix.imagecompare.ui.camera2;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import tv.pelsanix.imagecompare.ui.asynctask.AsyncTaskExecInterface;
import tv.pelsanix.imagecompare.ui.asynctask.HoneycombExecProvider;

/**
 * Keeps the camera focusing while the preview runs: after each focus it waits two seconds
 * (AutoFocusTask) and focuses again. Only cameras in auto or macro focus mode take part.
 */
final class AutoFocusManager implements Camera.AutoFocusCallback {

    private static final String TAG = AutoFocusManager.class.getSimpleName();

    boolean active;
    private final boolean useAutoFocus;
    private final Camera camera;
    private AutoFocusTask task;

    AutoFocusManager(Context context, Camera camera) {
        this.camera = camera;
        // Only the mode already set on the camera is read; with any other mode start never
        // focuses.
        String focusMode = camera.getParameters().getFocusMode();
        useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(focusMode);
        Log.i(TAG, "Current focus mode '" + focusMode + "'; use auto focus? " + useAutoFocus);
        // Focusing begins as soon as the manager is built.
        start();
    }

    @Override
    public final synchronized void onAutoFocus(boolean success, Camera theCamera) {
        // After stop, active is false, so a late callback schedules nothing. Otherwise the next
        // focus is scheduled in the background instead of calling autoFocus here.
        if (active) {
            task = new AutoFocusTask(this, (byte) 0);
            ((AsyncTaskExecInterface) new HoneycombExecProvider().build()).execute(task);
        }
    }

    final synchronized void start() {
        if (useAutoFocus) {
            active = true;
            try {
                // A runtime failure of the camera call is logged, not thrown.
                camera.autoFocus(this);
            } catch (RuntimeException re) {
                Log.w(TAG, "Unexpected exception while focusing", re);
            }
        }
    }

    final synchronized void stop() {
        if (useAutoFocus) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException re) {
                Log.w(TAG, "Unexpected exception while cancelling focusing", re);
            }
        }
        // A pending delayed focus is cancelled too, so nothing refocuses after stop.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        active = false;
    }
}
