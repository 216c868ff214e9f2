package com.welrozo.image;

/**
 * Synchronous fetch through a loader (its caches first): {@code new BitmapRequest(loader).load(url)}.
 */
public class BitmapRequest {
	private final ImageLoader loader;

	public BitmapRequest(ImageLoader loader) {
		this.loader = loader;
	}

	/** The result, or null when the image cannot be had. */
	public ImageResult2 load(String url) {
		// Blocks on disk or network when the image is not in memory.
		return loader.load(url);
	}
}
