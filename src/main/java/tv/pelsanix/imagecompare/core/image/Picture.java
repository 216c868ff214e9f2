/*
 * Wraps an Android Bitmap with pixel access, scaling and a four-corner warp, plus an int signature
 * that matchers compare against templates.
 */
package tv.pelsanix.imagecompare.core.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public final class Picture {
	public Bitmap bitmap;

	/**
	 * signature that some matchers compare with the template's
	 */
	public int signature;

	private Picture(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public Picture(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final int getPixel(int x, int y) {
		return bitmap.getPixel(x, y);
	}

	/**
	 * Writes are skipped when there is no bitmap; getPixel has no such guard.
	 */
	public final void setPixel(int x, int y, int color) {
		if (bitmap != null) {
			bitmap.setPixel(x, y, color);
		}
	}

	public static Picture scale(Picture picture, int dstWidth, int dstHeight) {
		int srcWidth = picture.bitmap.getWidth();
		int srcHeight = picture.bitmap.getHeight();

		Matrix m = new Matrix();
		// Each factor is target size over source size; for example, scaling 200x100 to 50x50 gives
		// 0.25 and 0.5.
		m.postScale((float) dstWidth / srcWidth, (float) dstHeight / srcHeight);

		Bitmap scaled = Bitmap.createBitmap(picture.bitmap, 0, 0, srcWidth,
				srcHeight, m, false);

		return new Picture(scaled);
	}

	public static Picture warp(Picture srcPicture, Quad quad) {
		int width = quad.bottomRight.x - quad.topLeft.x;
		int height = quad.topRight.y - quad.topLeft.y;

		// The target is an axis-aligned width by height rectangle; in array order, setPolyToPoly
		// maps topLeft to (0,0), bottomRight to (width,0), bottomLeft to (width,height) and
		// topRight to (0,height), using all four point pairs.
		float[] dst = { 0, 0, width, 0, width, height, 0, height };

		float[] src = { quad.topLeft.x, quad.topLeft.y, quad.bottomRight.x,
				quad.bottomRight.y, quad.bottomLeft.x, quad.bottomLeft.y,
				quad.topRight.x, quad.topRight.y };

		Matrix m = new Matrix();
		m.setPolyToPoly(src, 0, dst, 0, src.length >> 1);

		Picture result = new Picture(width, height);

		Canvas canvas = new Canvas(result.bitmap);
		canvas.drawBitmap(srcPicture.bitmap, m, null);
		canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.restore();

		return result;
	}
}
