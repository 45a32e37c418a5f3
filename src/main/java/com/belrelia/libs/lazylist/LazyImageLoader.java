/*
 * Loads images into ImageViews in the background with two levels of cache. displayImage records
 * the URL each view last asked for and shows a memory hit at once; otherwise it queues an
 * ImageLoad on a shared pool. The worker reads the file cache or downloads into it, fills the
 * memory cache and posts the bitmap to the main thread. Both the worker and the main-thread step
 * check the view's latest URL, so a recycled list row never shows an image meant for an earlier
 * position.
 */
package com.belrelia.libs.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Shows the stub image at once, downloads the image on a worker thread and keeps it in a memory
// and a file cache; the bitmap is set only if the ImageView still wants that URL.
public class LazyImageLoader {
	/**
	 * This field is static, so setStubImage changes the placeholder for every loader on its later
	 * displayImage calls.
	 */
	private static int stubImage = DrawableIds.stub;

	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let views that are no longer referenced drop out of the map, and the map is
	 * synchronized because worker threads read it.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * The pool is static, so all loader instances share the same five worker threads.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(5);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public LazyImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "lazylist");
		cacheDir.mkdirs();
	}

	public static void setStubImage(int drawableId) {
		stubImage = drawableId;
	}

	public void displayImage(String url, ImageView imageView) {
		// The URL is recorded before the cache lookup, so any older pending load for this view
		// sees it is outdated and is dropped.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(stubImage);
		executor.submit(new ImageLoad(url, imageView));
	}

	public void clearCache() {
		memoryCache.clear();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) file.delete();
		}
	}

	private Bitmap getBitmap(String url) {
		// The cache file is named by the decimal hashCode of the URL.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (file.exists()) {
			Bitmap cached = BitmapFactory.decodeFile(file.getPath());
			// If a file exists but fails to decode, it is downloaded again and overwritten.
			if (cached != null) return cached;
		}
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) out.write(buffer, 0, count);
			out.close();
			in.close();
			// Decoding the written file rather than the network stream leaves the file in place
			// for the next call.
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private boolean wantsOther(ImageView imageView, String url) {
		return !url.equals(imageViews.get(imageView));
	}

	private final class ImageLoad implements Runnable {
		final String url;
		final ImageView imageView;

		ImageLoad(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			// Skips the download when the view was rebound to another URL while this task waited
			// in the queue.
			if (wantsOther(imageView, url)) return;
			final Bitmap bitmap = getBitmap(url);
			if (bitmap == null) return;
			memoryCache.put(url, bitmap);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The check is repeated on the main thread because the view may have been
					// rebound during the download.
					if (!wantsOther(imageView, url)) imageView.setImageBitmap(bitmap);
				}
			});
		}
	}
}
