/*
 * Sets a loaded bitmap as the background of the blur layout found inside the view given at
 * construction, once the image for the URL passed to the superclass arrives.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lorrarix.R;

final class BackgroundImageCallback3 extends com.welrozo.image.ImageLoadCallback {
	
	final TvFeedFragment fragment;
	final View view;

	BackgroundImageCallback3(TvFeedFragment fragment, String imageUrl, View view) {
		super(imageUrl);
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final void onImageLoaded(Object obj) {
		com.welrozo.image.ImageResult2 imageResult = (com.welrozo.image.ImageResult2) obj;
		// The lookup is made in the stored view, not in the fragment's root, so that view must
		// contain blurbglayout.
		View blurLayout = view.findViewById(R.id.blurbglayout);
		blurLayout.setBackgroundDrawable(new BitmapDrawable(
				imageResult.getBitmap()));
	}
}
