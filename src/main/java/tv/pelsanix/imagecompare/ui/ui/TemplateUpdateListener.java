package tv.pelsanix.imagecompare.ui.ui;

import tv.pelsanix.imagecompare.update.UpdateListener;

/**
 * Hears the template update that the capture screen starts when it opens. When new templates came
 * down, the screen loads them again on its own thread, so the running scan uses them.
 */
final class TemplateUpdateListener implements UpdateListener, Runnable {

	private final BaseCaptureActivity activity;

	TemplateUpdateListener(BaseCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish(int updateFlags) {
		// Flags of 0 mean nothing new came down, so the running capture is kept.
		if (updateFlags != 0) {
			// The reload runs on the UI thread, whatever thread reports the finish.
			activity.runOnUiThread(this);
		}
	}

	@Override
	public void run() {
		// No helper exists before the first capture is set up. Otherwise its monitoring is stopped
		// before initCapture builds the capture again.
		if (activity.captureHelper != null) {
			activity.captureHelper.stopMonitoring();
		}
		activity.initCapture();
	}
}
