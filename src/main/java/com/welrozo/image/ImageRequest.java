package com.welrozo.image;

/**
 * An image request whose result is read in {@code onLoaded(Object)}.
 */
public class ImageRequest extends ImageLoadCallback {

	public ImageRequest(String url) {
		// Adds nothing; onLoaded is reached because onSuccess forwards to it.
		super(url);
	}
}
