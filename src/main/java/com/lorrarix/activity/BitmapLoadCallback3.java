/*
 * Image-load callback that turns the loaded bytes into a Bitmap and puts it in the ImageView given
 * at construction.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class BitmapLoadCallback3 extends ImageLoadCallback {
    final ActivityEventRealTimeFragment fragment;
    final ImageView imageView;
    BitmapLoadCallback3(ActivityEventRealTimeFragment fragment, String url, ImageView imageview)
    { super(url);
    this.fragment = fragment; imageView = imageview; }
    
	@Override
	public final void onLoaded(Object obj) {
		// The loader's result is cast to ImageResult2, and its raw bytes are decoded by
		// AppUtils.decodeBitmap.
		ImageResult2 result = (ImageResult2)obj;
		Bitmap pBitmap = AppUtils.decodeBitmap(result.getBytes());
		imageView.setImageBitmap(pBitmap);
	}
}
