/*
 * Shows an image loaded for a photo URL as a view's background: the URL goes to the
 * ImageLoadCallback base, and onImageLoaded wraps the delivered bitmap in a new drawable.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class TvFeedImageCallback extends ImageLoadCallback {
	final TvFeedWaterfallFragment fragment;
	final View view;

	TvFeedImageCallback(final TvFeedWaterfallFragment tvFeedWaterfallFragment, final String photoUrl, final View layout) {
		super(photoUrl);
		this.fragment = tvFeedWaterfallFragment;
		this.view = layout;
	}

	@Override
	public final void onImageLoaded(Object obj) {
		// The loader hands over a plain Object, which must be an ImageResult2 or the cast throws.
		ImageResult2 imageResult = (ImageResult2)obj;
		view.setBackgroundDrawable(new BitmapDrawable(imageResult.getBitmap()));
	}
}
