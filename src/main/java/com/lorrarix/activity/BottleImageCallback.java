/*
 * Receives the result of an image request and shows its bitmap in one thumbnail row with a
 * half-second fade-in.
 */
package com.lorrarix.activity;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrarix.R;
import com.lorrarix.screenshot.AdMetaRequest;
import com.welrozo.image.ImageResult2;

/**
 * Fades the downloaded picture into the header button of one thumbnail row; index selects the row
 * in activity.thumbViews.
 */
final class BottleImageCallback extends AdMetaRequest {
	final ScreenShotActivity activity;
	/**
	 * Must be a valid position in activity.thumbViews, whose elements are cast to RelativeLayout.
	 */
	final int index;

	BottleImageCallback(final ScreenShotActivity activity, String adName,
			final int index) {
		super(adName);
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onSuccess(Object result) {
		ImageResult2 imageResult = (ImageResult2) result;
		// Alpha goes from 0 to 1 over 500 ms. The animation is started before the bitmap is set,
		// and both act on the same ImageView looked up by R.id.header_button.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(500);
		((ImageView) ((RelativeLayout) activity.thumbViews.get(index)).findViewById(R.id.header_button)).startAnimation(alphaAnimation);
		((ImageView) ((RelativeLayout) activity.thumbViews.get(index)).findViewById(R.id.header_button)).setImageBitmap(imageResult.getBitmap());
	}

}
