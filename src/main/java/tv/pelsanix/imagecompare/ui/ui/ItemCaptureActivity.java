package tv.pelsanix.imagecompare.ui.ui;

import android.content.Context;

import tv.pelsanix.imagecompare.ui.motion.MotionMonitor;

import me.wu.capture.MediaCapture;

/**
 * Item capture: unlike the video variant, it also runs a MotionMonitor, which the base class stops
 * in onPause.
 */
public class ItemCaptureActivity extends BaseCaptureActivity {

	@Override
	protected final void initCapture() {
		// initCapture runs on every resume, so each resume creates and starts a new monitor.
		captureHelper = new MotionMonitor(this);
		captureHelper.startMonitoring();
		
		Context p_ctx = getBaseContext();
		
		try {
			// If the constructor throws, MediaCapture.instance keeps its earlier value.
			MediaCapture.instance = new MediaCapture(p_ctx, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so that the status text and the decode pipeline built from it
		// see this mode.
		mode = 1;
		super.onResume();
	}
	
}
