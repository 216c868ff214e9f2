/*
 * Image-load callback that crops a fetched picture to a top-left square, rounds it and puts it in
 * the option slot given at construction, using the plain circle background. The slot is fixed for
 * each instance instead of being read from the fragment, so several loads can fill different
 * slots.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lorrarix.R;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class FourPollIconCallback extends ImageLoadCallback {
	FourPollIconCallback(FourPollGroupActivityFragment fragment,
                 String s, int index) {
		super(s);
		this.fragment = fragment;
		this.index = index;
	}
	
	@Override
	public final void onLoaded(Object result) {
		ImageResult2 imageResult = (ImageResult2) result;
		Bitmap bmp = imageResult.getBitmap();
		Rect rect = new Rect();
		int side;
		if (bmp.getWidth() < bmp.getHeight()) {
			side = bmp.getWidth();
		} else {
			side = bmp.getHeight();
		} 
		rect.set(0, 0, side, side);
		Bitmap bmp2 = AppUtils.cropBitmap(bmp, rect);
		// The source and cropped bitmaps are recycled right after use; only the rounded bmp3
		// reaches the view.
		bmp.recycle();
		Bitmap bmp3 = AppUtils.toRoundBitmap(bmp2);
		bmp2.recycle();
		fragment.optionAvatars[index].setImageBitmap(bmp3);
		fragment.optionAvatars[index]
				.setBackgroundResource(R.drawable.userphoto_circle_bg);
	}

	final FourPollGroupActivityFragment fragment;
	final int index;
}
