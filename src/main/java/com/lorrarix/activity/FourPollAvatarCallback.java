/*
 * Image-load callback that turns a fetched avatar into a round thumbnail. It puts the thumbnail in
 * the option slot named by the fragment's index field and gives that slot the selected circle
 * background.
 */
package com.lorrarix.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lorrarix.R;
import com.lorrarix.util.AppUtils;
import com.welrozo.image.ImageLoadCallback;
import com.welrozo.image.ImageResult2;

final class FourPollAvatarCallback extends ImageLoadCallback {
	FourPollAvatarCallback(FourPollGroupActivityFragment fragment,
			String s) {
		super(s);
		this.fragment = fragment;
	}

	@Override
	public final void onLoaded(Object result) {
		ImageResult2 imageResult = (ImageResult2) result;
		Bitmap bmp = imageResult.getBitmap();
		Rect rect = new Rect();
		int side;
		// The square side is the shorter edge, taken from the top-left corner: a 120x80 bitmap is
		// cropped to 80x80 at (0,0).
		if (bmp.getWidth() < bmp.getHeight()) {
			side = bmp.getWidth();
		} else {
			side = bmp.getHeight();
		} 
		rect.set(0, 0, side, side);
		Bitmap bmp2 = AppUtils.cropBitmap(bmp, rect);
		// Each intermediate bitmap is recycled as soon as its successor exists, so bmp and bmp2
		// must not be used after these calls.
		bmp.recycle();
		Bitmap bmp3 = AppUtils.toRoundBitmap(bmp2);
		bmp2.recycle();
		fragment.optionAvatars[fragment.index].setImageBitmap(bmp3);
		fragment.optionAvatars[fragment.index]
				.setBackgroundResource(R.drawable.userphoto_circle_bg_selected);
	}

	final FourPollGroupActivityFragment fragment;
}
