package com.welrozo.image;

import java.util.List;
import java.util.Map;

/**
 * Base of every image request passed to {@link ImageLoader#load(ImageLoadCallback)}. The loader calls
 * {@link #onSuccess}, {@link #onFailure} and {@link #onProgress} on the UI thread; the success forms
 * chain (onSuccess, onLoaded, onImageLoaded, onResult) so a subclass overrides whichever one it uses.
 */
public class ImageLoadCallback {
	private final String url;

	public ImageLoadCallback(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/** The result is an {@link ImageResult2}. */
	public void onSuccess(Object result) {
		// Each form calls the next. Override one; an override that skips super ends the chain
		// there.
		onLoaded(result);
	}

	public void onLoaded(Object result) {
		onImageLoaded(result);
	}

	public void onImageLoaded(Object result) {
		onResult(result);
	}

	public void onResult(Object result) {
	}

	/**
	 * Gets the exception from the load, such as an IOException for a non-200 status or bytes that
	 * are not an image.
	 */
	public void onFailure(Throwable error) {
	}

	/**
	 * The response headers of a download (not called for an image from the caches), on the loader's
	 * worker thread before {@link #onSuccess}; for requests that read meta data sent with the image.
	 */
	public void onHeaders(Map<String, List<String>> headers) {
	}

	/** Bytes read so far while downloading; total is -1 when the server sends no length. */
	public void onProgress(long total, long current) {
	}
}
