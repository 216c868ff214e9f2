/*
 * Handles the full screenshot download. Progress updates show a percentage, and the finished
 * bitmap fades into resultImage and is also stored in screenshotBitmap.
 */
package com.lorrarix.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.lorrarix.screenshot.AdMetaRequest;
import com.welrozo.image.ImageResult2;

/**
 * Loads the full screenshot into resultImage and reports download progress in tipText.
 */
final class ScreenShotProgressCallback extends AdMetaRequest {
	final ScreenShotActivity activity;

	ScreenShotProgressCallback(final ScreenShotActivity activity,
			String adName) {
		super(adName);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		ImageResult2 imageResult = (ImageResult2) result;
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(500);
		activity.resultImage.startAnimation(alphaAnimation);
		activity.resultImage.setImageBitmap(imageResult.getBitmap());
		// The activity keeps the same bitmap object that was just set on resultImage.
		activity.screenshotBitmap = imageResult.getBitmap();
	}

	@Override
	public void onProgress(long totalSize, long currentSize) {
		// While bytes remain, the progress bar and text are shown. Once currentSize reaches
		// totalSize, both are hidden.
		if (currentSize < totalSize) {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.tipText.setVisibility(View.VISIBLE);
			// Example: 300 of 1200 bytes gives 25.0, shown as 25%. The int cast truncates, so 99.9
			// shows as 99%.
			double percent = currentSize * 100.0 / totalSize;
			activity.tipText.setText((int) percent + "%");
		} else {
			activity.progressBar.setVisibility(View.GONE);
			activity.tipText.setVisibility(View.GONE);
		}
	}
}
