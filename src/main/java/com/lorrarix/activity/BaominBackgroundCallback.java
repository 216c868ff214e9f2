/*
 * An image-load callback that sets the loaded bitmap for its URL as the background of the given
 * view, wrapped in a BitmapDrawable.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class BaominBackgroundCallback extends ImageLoadCallback {
	final BaominFragment fragment;
	final View view;

	BaominBackgroundCallback(BaominFragment fragment, String url, View view) {
		super(url);
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public final void onImageLoaded(Object obj) {
		ImageResult2 ir = (ImageResult2) obj;
		view.setBackgroundDrawable(new BitmapDrawable(ir.getBitmap()));
	}

}
