package com.tencent.mm.sdk.openapi;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;

/**
 * Stand-in for the WeChat SDK's WXImageObject.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imageUrl;

	public byte[] imageData;

	public WXImageObject() {
	}

	/** Keeps the picture as the bytes that the share sends, so the bitmap may be recycled after. */
	public WXImageObject(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		imageData = out.toByteArray();
	}
}
