package tv.pelsanix.imagecompare.ui.ui;

import android.app.Activity;
import android.os.Handler;

import tv.pelsanix.imagecompare.ui.camera2.CameraManager;

/**
 * What the decode thread and the motion monitor see of a capture screen.
 */
public abstract class CaptureActivity extends Activity {

	/** Set while the device is held still; the fast decoder matches only then. */
	public boolean fastScanEnabled = false;
	/** Set once per manual scan; the scan decoder clears it when it takes a frame. */
	public boolean scanRequested = false;

	/**
	 * The camera, orientation and handler that the decode thread and motion monitor work with.
	 */
	public abstract CameraManager getCamera();

	public abstract int getDeviceOrientation();

	public abstract Handler getHandler();

	/** Called by the motion monitor every 300 ms: still is true after 1.5 s without motion. */
	public abstract void onMotionState(boolean still);
}
