package com.welrozo.image;

import android.graphics.Bitmap;

/**
 * A video (MP4/3GP); the bitmap is a frame of it where one can be had, else null.
 */
public class VideoImageResult extends ImageResult2 {

	public VideoImageResult(byte[] bytes, Bitmap bitmap) {
		// toResult builds these with a null bitmap.
		super(bytes, bitmap);
	}
}
