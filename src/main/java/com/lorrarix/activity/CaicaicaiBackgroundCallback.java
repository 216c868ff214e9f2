/*
 * Once the image for the given URL loads, sets it as the background of the activity's
 * R.id.main_layout view, which is looked up at that moment.
 */
package com.lorrarix.activity;

import android.graphics.drawable.BitmapDrawable;

import com.lorrarix.R;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class CaicaicaiBackgroundCallback extends ImageLoadCallback {
	final CAICAICAIActivity activity;

	CaicaicaiBackgroundCallback(CAICAICAIActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public final void onImageLoaded(Object obj) {
		ImageResult2 ir = (ImageResult2) obj;
		activity.findViewById(R.id.main_layout).setBackgroundDrawable(new BitmapDrawable(ir.getBitmap()));
	}

}
