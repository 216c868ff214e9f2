package com.welrozo.image;

import static com.lorrarix.activity.LiveTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The loader against a local HTTP server reached through the JVM proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	private HttpServer server;
	private final AtomicInteger requests = new AtomicInteger();

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port. The tests learn that port only through
		// server.getAddress().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				requests.incrementAndGet();
				String path = ex.getRequestURI().getPath();
				// Paths containing "slow" answer 300 ms late, so a request made after them can
				// finish first. An interrupt ends the exchange with no answer.
				if (path.contains("slow")) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						return;
					}
				}
				// Paths under /pic get a 4x3 PNG, or a 6x3 PNG when they end in "b.png". Any other
				// path gets an empty body and so a 404.
				byte[] body = path.startsWith("/pic") ? png(path.endsWith("b.png") ? 6 : 4, 3) : new byte[0];
				// Without this header, liveImageIsFetchedEachTime would see the second load of
				// live.png served from a cache.
				if (path.contains("live")) {
					ex.getResponseHeaders().set("Cache-Control", "no-cache");
				}
				// A length of -1 tells HttpExchange that there is no body, which is what the 404
				// needs.
				ex.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		// The cached pool lets a slow request run alongside later ones instead of holding them up.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		// Every plain http URL, whatever its host, goes through this server as proxy. That is how
		// img.example reaches the handler.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void pictureLandsInViewThenComesFromTheCaches() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Thumbnail");
		final ImageLoader loader = new ImageLoader(new LruMemoryCache(2),
				new DiskCache(dir.getPath(), DiskCache.DEFAULT_SIZE));
		loader.init();
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// Nothing is cached yet, so the call returns null and the picture reaches the view later.
		assertNull(loader.displayImage("http://img.example/pic/a.png", view));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getDrawable() != null;
			}
		});
		assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

		ImageView second = new ImageView(RuntimeEnvironment.getApplication());
		// This time the picture comes from the memory cache, synchronously and with no new
		// request.
		assertNotNull(loader.displayImage("http://img.example/pic/a.png", second));
		assertNotNull(second.getDrawable());
		// With memory cleared, the next load can only be served from the disk cache.
		loader.clearMemory();
		final ImageResult2[] got = new ImageResult2[1];
		loader.load(new ImageLoadCallback("http://img.example/pic/a.png") {
			@Override
			public void onSuccess(Object result) {
				got[0] = (ImageResult2) result;
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return got[0] != null;
			}
		});
		assertEquals(3, got[0].getHeight());
		// One request in all: the display, the memory hit and the disk hit together fetched the
		// picture once.
		assertEquals(1, requests.get());
	}

	@Test
	public void recycledViewKeepsTheImageAskedLast() throws Exception {
		ImageLoader loader = new ImageLoader();
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// The slow answer for slow-a arrives after the answer for b, which was asked last for the
		// same view.
		loader.displayImage("http://img.example/pic/slow-a.png", view);
		loader.displayImage("http://img.example/pic/b.png", view);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return requests.get() == 2 && view.getDrawable() != null;
			}
		});
		// 600 ms covers the 300 ms delay, so the late slow-a answer has come in by now.
		Thread.sleep(600);
		// Runs anything the late answer posted to the main thread before the view is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void liveImageIsFetchedEachTime() {
		ImageLoader loader = new ImageLoader();
		assertNotNull(loader.load("http://img.example/pic/live.png"));
		assertNotNull(loader.load("http://img.example/pic/live.png"));
		// Because of the no-cache header, each load goes to the server: two loads make two
		// requests.
		assertEquals(2, requests.get());
	}

	@Test
	public void failingUrlReachesOnFailure() throws Exception {
		ImageLoader loader = new ImageLoader();
		final Throwable[] failure = new Throwable[1];
		final boolean[] succeeded = new boolean[1];
		loader.load(new ImageLoadCallback("http://img.example/missing.png") {
			@Override
			public void onLoaded(Object result) {
				succeeded[0] = true;
			}

			@Override
			public void onFailure(Throwable error) {
				// Failures must be reported on the main thread.
				assertTrue(Looper.myLooper() == Looper.getMainLooper());
				failure[0] = error;
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return failure[0] != null;
			}
		});
		assertTrue(failure[0].getMessage().contains("404"));
		assertTrue(!succeeded[0]);
		// The failure is not remembered as a result: a second load of the same URL still returns
		// null.
		assertNull(loader.load("http://img.example/missing.png"));
	}

	private static byte[] png(int w, int h) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
}
