/*
 * Image-load callback. Once the image at the given URL has loaded, it becomes the background of
 * the view passed in.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class BackgroundImageCallback2 extends ImageLoadCallback {

	final TopicTimelineFragment fragment;
	final View view;

	BackgroundImageCallback2(TopicTimelineFragment fragment, String url,
			View view) {
		super(url);
		this.fragment = fragment;
		this.view = view;

	}

	@Override
	public void onLoaded(Object img) {
		// The loaded object must be an ImageResult2. Any other type makes this cast throw
		// ClassCastException.
		ImageResult2 result = (ImageResult2) img;
		view.setBackgroundDrawable(new BitmapDrawable(result.getBitmap()));
	}
}
