package com.welrozo.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL: memory cache, then disk cache, then HTTP GET on a worker pool. Results and
 * progress are delivered on the UI thread.
 */
public class ImageLoader {
	private static final int THREADS = 3;
	/** Memory cache of a loader built without one, in MB. */
	private static final int OWN_MEMORY = 4;

	private final LruMemoryCache memoryCache;
	private final DiskCache diskCache;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The URL each view waits for; a recycled view only takes the image asked last. */
	private final Map<ImageView, String> targets = new WeakHashMap<ImageView, String>();
	private ExecutorService executor;
	/** Raised by {@link #clear()}: requests made before it deliver nothing. */
	private volatile int generation;

	public ImageLoader(LruMemoryCache memoryCache, DiskCache diskCache) {
		this.memoryCache = memoryCache;
		this.diskCache = diskCache;
	}

	public ImageLoader() {
		this(new LruMemoryCache(OWN_MEMORY), null);
	}

	public ImageLoader(DiskCache diskCache) {
		this(new LruMemoryCache(OWN_MEMORY), diskCache);
	}

	public ImageLoader(Context context) {
		this(new LruMemoryCache(OWN_MEMORY), new DiskCache(
				new File(context.getCacheDir(), "images").getPath(), DiskCache.DEFAULT_SIZE));
	}

	/** Starts the workers; a loader that was never started starts on its first request. */
	public synchronized void init() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(THREADS);
		}
	}

	/** Loads on the calling thread; null when the image cannot be had. */
	public ImageResult2 load(String url) {
		try {
			return fetch(url, null, generation);
		} catch (Exception e) {
			return null;
		}
	}

	/** Loads the callback's URL in the background and calls it back on the UI thread. */
	public void load(final ImageLoadCallback callback) {
		// The generation is taken when the request is made and checked before the work and again
		// before delivery.
		final int gen = generation;
		submit(new Runnable() {
			@Override
			public void run() {
				// A request still queued when clear() ran skips the fetch.
				if (gen != generation) {
					return;
				}
				try {
					final ImageResult2 result = fetch(callback.getUrl(), callback, gen);
					post(gen, new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					post(gen, new Runnable() {
						@Override
						public void run() {
							callback.onFailure(e);
						}
					});
				}
			}
		});
	}

	/**
	 * Shows the image in the view: at once when it is in memory (the image is returned), else
	 * after loading it (null is returned and the view keeps what it shows until then).
	 */
	public Object displayImage(final String url, final ImageView view) {
		ImageResult2 cached = url == null ? null : memoryCache.get(url);
		synchronized (targets) {
			// Recorded even on a cache hit or a null URL, so an older load still pending for this
			// view is rejected.
			targets.put(view, url);
		}
		if (cached != null) {
			view.setImageBitmap(cached.getBitmap());
			return cached.getBitmap();
		}
		if (url != null) {
			load(new ImageLoadCallback(url) {
				@Override
				public void onSuccess(Object result) {
					synchronized (targets) {
						// A view since reused for another URL ignores this result.
						if (!url.equals(targets.get(view))) {
							return;
						}
						targets.remove(view);
					}
					view.setImageBitmap(((ImageResult2) result).getBitmap());
				}
			});
		}
		return null;
	}

	/** Drops the requests made so far: they deliver nothing. */
	public void clear() {
		generation++;
		synchronized (targets) {
			targets.clear();
		}
	}

	/** Empties the memory cache. */
	public void clearMemory() {
		memoryCache.evictAll();
	}

	/** Stops this loader's workers and drops its requests and memory; it starts again on a new request. */
	public void release() {
		clear();
		synchronized (this) {
			if (executor != null) {
				// shutdownNow interrupts running downloads; submit builds a new pool on the next
				// request.
				executor.shutdownNow();
				executor = null;
			}
		}
		memoryCache.evictAll();
	}

	private synchronized void submit(Runnable task) {
		// Creates the pool lazily. init and submit both lock this, so the pool cannot be nulled in
		// between.
		init();
		executor.execute(task);
	}

	private void post(final int gen, final Runnable delivery) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Checked on the UI thread, so a clear() between post and run still drops the
				// delivery.
				if (gen == generation) {
					delivery.run();
				}
			}
		});
	}

	private ImageResult2 fetch(String url, ImageLoadCallback progress, int gen) throws IOException {
		ImageResult2 result = memoryCache.get(url);
		if (result != null) {
			return result;
		}
		boolean store = true;
		boolean downloaded = false;
		byte[] data = diskCache == null ? null : diskCache.get(url);
		if (data == null) {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				data = download(conn, url, progress, gen);
				// A response the server marks as not to be kept (a live screenshot) stays out of the caches.
				String control = conn.getHeaderField("Cache-Control");
				// "no-store" or "no-cache" keeps the result out of both caches.
				store = control == null || !(control.contains("no-store") || control.contains("no-cache"));
				if (progress != null) {
					progress.onHeaders(conn.getHeaderFields());
				}
			} finally {
				conn.disconnect();
			}
			// Only bytes from the network are written to disk; a disk hit is not rewritten.
			downloaded = true;
		}
		result = BitmapUtils.toResult(data);
		// A video may have no bitmap. Any other result without one fails and is not cached.
		if (result.getBitmap() == null && !(result instanceof VideoImageResult)) {
			throw new IOException("Not an image: " + url);
		}
		if (downloaded && diskCache != null && store) {
			diskCache.put(url, data);
		}
		if (store) {
			memoryCache.put(url, result);
		}
		return result;
	}

	private byte[] download(HttpURLConnection conn, String url, final ImageLoadCallback progress, int gen)
			throws IOException {
		// 15 s to connect, 30 s for each read.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		int code = conn.getResponseCode();
		// Any status other than 200 fails, including 206 and 304.
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + code + ": " + url);
		}
		// This is -1 when the server sends no length; the buffer then starts at 8 KB.
		final long total = conn.getContentLength();
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? (int) total : 8192);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				if (progress != null) {
					// Each chunk posts its own snapshot of the count.
					final long current = out.size();
					post(gen, new Runnable() {
						@Override
						public void run() {
							progress.onProgress(total, current);
						}
					});
				}
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
