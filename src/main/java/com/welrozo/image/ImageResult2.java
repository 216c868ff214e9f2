package com.welrozo.image;

import android.graphics.Bitmap;

/**
 * A loaded image: the encoded bytes as served and the decoded bitmap.
 */
public class ImageResult2 {
	private final byte[] bytes;
	private final Bitmap bitmap;

	public ImageResult2(byte[] bytes, Bitmap bitmap) {
		// The array is kept as given, not copied.
		this.bytes = bytes;
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** The encoded bytes (PNG, JPEG, GIF ...) as downloaded. */
	public byte[] getBytes() {
		return bytes;
	}

	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	/** Memory taken, for the memory cache. */
	int size() {
		// Both forms are held, so both count: a 100x100 ARGB_8888 bitmap is 40,000 bytes plus the
		// encoded length.
		return bytes.length + (bitmap == null ? 0 : bitmap.getByteCount());
	}
}
