package com.welrozo.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding and encoding of bitmaps.
 */
public final class BitmapUtils {
	/** Long side of a normalised (uploaded) photo. */
	private static final int NORMAL_SIDE = 640;

	private BitmapUtils() {
	}

	public static Bitmap decodeStream(InputStream in) {
		return BitmapFactory.decodeStream(in);
	}

	public static Bitmap decodeResource(Resources res, int id) {
		return BitmapFactory.decodeResource(res, id);
	}

	/**
	 * Decodes a file subsampled by a power of two so that width x height stays within maxPixels.
	 * Null when the file cannot be decoded.
	 */
	public static Bitmap decodeFile(String path, int maxPixels) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the size and allocates no pixels; an undecodable file leaves
		// both sizes at 0 or below.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// The long product avoids int overflow. With 4000x3000 and maxPixels 1,000,000, sample
		// goes 1, 2, 4; at 4 the size is 1000x750.
		while ((long) (opts.outWidth / sample) * (opts.outHeight / sample) > maxPixels) {
			sample *= 2;
		}
		// New options, so inJustDecodeBounds is off for the real decode.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** PNG when the bitmap has transparency, else JPEG. */
	public static byte[] encode(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (bitmap.hasAlpha()) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} else {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return out.toByteArray();
	}

	/**
	 * A photo re-encoded for upload, scaled down to fit NORMAL_SIDE; the bytes as given when they
	 * are no picture.
	 */
	public static byte[] normalize(byte[] data) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			// Bytes that do not decode are returned unchanged.
			return data;
		}
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side > NORMAL_SIDE) {
			// Keeps the aspect ratio with integer division: 1280x960 becomes 640x480.
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * NORMAL_SIDE / side,
					bitmap.getHeight() * NORMAL_SIDE / side, true);
		}
		return encode(bitmap);
	}

	/** Decodes loaded bytes: a GIF gives an {@link AnimatedImageResult}, MP4/3GP a {@link VideoImageResult}. */
	static ImageResult2 toResult(byte[] data) {
		// "GIF8" starts every GIF file.
		if (data.length > 4 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8') {
			return new AnimatedImageResult(data, BitmapFactory.decodeByteArray(data, 0, data.length));
		}
		// An "ftyp" box at offset 4 marks MP4/3GP. No bitmap is decoded, so the result's bitmap is
		// null.
		if (data.length > 8 && data[4] == 'f' && data[5] == 't' && data[6] == 'y' && data[7] == 'p') {
			return new VideoImageResult(data, null);
		}
		return new ImageResult2(data, BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	static byte[] readAll(InputStream in, int sizeHint) throws IOException {
		// sizeHint is the file length; with no hint the buffer starts at 8 KB.
		ByteArrayOutputStream out = new ByteArrayOutputStream(sizeHint > 0 ? sizeHint : 8192);
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
