package com.welrozo.image;

import android.util.LruCache;

/**
 * Loaded images by URL, bounded by the memory they take.
 */
public class LruMemoryCache extends LruCache<String, ImageResult2> {

	/** @param megabytes the bound in MB (at least one) */
	public LruMemoryCache(int megabytes) {
		// Values below 1 are raised to 1. The bound is in bytes to match sizeOf.
		super(Math.max(1, megabytes) * 1024 * 1024);
	}

	@Override
	protected int sizeOf(String url, ImageResult2 result) {
		// Must not change while the entry is cached, or the cache's total drifts.
		return result.size();
	}
}
