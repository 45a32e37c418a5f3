/*
 * Tests LazyImageLoader against a local HttpServer that answers generated PNGs and counts
 * requests. The first test follows one URL through the placeholder, the download, a hit in the
 * same loader, a hit in a new loader that has to come from disk, and a new download after
 * clearCache. The second rebinds one view to another URL before its first image arrives and checks
 * that the later image is the one that stays.
 */
package com.belrelia.libs.lazylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LazyImageLoaderTest {
	// The image host: /big is a 4x4 PNG, /small (answered late) a 2x2 PNG; it counts the downloads.
	private HttpServer host;
	private final AtomicInteger downloads = new AtomicInteger();
	private String url;

	@Before
	public void startHost() throws IOException {
		// Port 0 lets the system pick a free port, read back below to build the base URL.
		host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		host.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Every request is counted whatever its path, so the tests can tell cache hits
				// from downloads.
				downloads.incrementAndGet();
				boolean small = exchange.getRequestURI().getPath().equals("/small");
				if (small) {
					try {
						// The half-second delay makes the /small answer arrive after /big in the
						// rebinding test.
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
				BufferedImage image = new BufferedImage(small ? 2 : 4, small ? 2 : 4, BufferedImage.TYPE_INT_RGB);
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				exchange.sendResponseHeaders(200, png.size());
				exchange.getResponseBody().write(png.toByteArray());
				exchange.close();
			}
		});
		host.start();
		url = "http://127.0.0.1:" + host.getAddress().getPort();
	}

	@After
	public void stopHost() {
		host.stop(0);
	}

	private ImageView view() {
		return new ImageView(RuntimeEnvironment.getApplication());
	}

	private static int shownWidth(ImageView view) throws InterruptedException {
		// Polls up to 200 times 50 ms, about 10 seconds, draining the main looper each time, until
		// the view holds a bitmap rather than the placeholder.
		for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void showsTheStubThenTheDownloadedImageAndServesItAgainFromTheCaches() throws Exception {
		LazyImageLoader loader = new LazyImageLoader(RuntimeEnvironment.getApplication());
		ImageView thumbnail = view();
		loader.displayImage(url + "/big", thumbnail);
		// Right after the call the view shows no bitmap yet, since the download is still running.
		assertFalse(thumbnail.getDrawable() instanceof BitmapDrawable);
		assertEquals(4, shownWidth(thumbnail));

		ImageView again = view();
		loader.displayImage(url + "/big", again);
		// The same loader answers at once, with no polling, so the bitmap comes from what it kept
		// in memory.
		assertTrue(again.getDrawable() instanceof BitmapDrawable);
		LazyImageLoader fresh = new LazyImageLoader(RuntimeEnvironment.getApplication());
		ImageView fromFile = view();
		fresh.displayImage(url + "/big", fromFile);
		assertEquals(4, shownWidth(fromFile));
		// Only one request reached the host across the three displays, so the new loader must have
		// read the image from its file cache.
		assertEquals(1, downloads.get());

		// After clearCache the new loader has no copy left and must ask the host again; the loop
		// waits up to 20 seconds for that second request.
		fresh.clearCache();
		fresh.displayImage(url + "/big", view());
		for (int i = 0; i < 1000 && downloads.get() < 2; i++) Thread.sleep(20);
		assertEquals(2, downloads.get());
	}

	@Test
	public void aViewThatWasGivenAnotherUrlMeanwhileKeepsTheOtherImage() throws Exception {
		LazyImageLoader loader = new LazyImageLoader(RuntimeEnvironment.getApplication());
		ImageView recycled = view();
		loader.displayImage(url + "/small", recycled);
		// The view is rebound before /small is answered; the late /small result must not replace
		// /big.
		loader.displayImage(url + "/big", recycled);
		assertEquals(4, shownWidth(recycled));
		// Sleeping past the 500 ms delay and draining the looper give the late /small result every
		// chance to land before the last check.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, ((BitmapDrawable) recycled.getDrawable()).getBitmap().getWidth());
	}
}
