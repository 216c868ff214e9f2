package com.welrozo.image;

import android.graphics.Bitmap;

/**
 * A GIF; the bitmap is its first frame, the bytes hold the whole animation.
 */
public class AnimatedImageResult extends ImageResult2 {

	public AnimatedImageResult(byte[] bytes, Bitmap bitmap) {
		// Adds nothing; the type alone tells callers the bytes animate.
		super(bytes, bitmap);
	}
}
