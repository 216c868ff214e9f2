package tv.pelsanix.imagecompare.ui.ui;

import android.content.Context;

import me.wu.capture.MediaCapture;

public class VideoCaptureActivity extends BaseCaptureActivity {

	@Override
	protected final void initCapture() {
		Context p_ctx = getBaseContext();
		
		try {
			// A failing constructor only prints its trace; MediaCapture.instance keeps its earlier
			// value.
			MediaCapture.instance = new MediaCapture(p_ctx, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Must precede super.onResume, which builds the views and camera that read mode.
		mode = 0;
		super.onResume();
	}
	
}
