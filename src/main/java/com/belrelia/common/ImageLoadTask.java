/*
 * Downloads one thumbnail off the main thread. The setters must be called before execute:
 * doInBackground fetches and decodes the URL, then onPostExecute, back on the main thread, stores
 * the bitmap under that URL and refreshes whichever of the adapter or image view was given.
 */
package com.belrelia.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Downloads a thumbnail, keeps it in ImageCache.bitmapCache, then redraws the list or sets the image. */
public final class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

	private String url;
	private BaseAdapter adapter;
	private ImageView imageView;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			InputStream in = new URL(url).openStream();
			// The inner finally closes the stream even when decoding throws; the outer catch then
			// turns any failure into a null result.
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// A failed download or undecodable data leaves the cache and both views untouched.
		if (bitmap == null)
			return;
		ImageCache.bitmapCache.put(url, bitmap);
		if (adapter != null)
			adapter.notifyDataSetChanged();
		if (imageView != null)
			imageView.setImageBitmap(bitmap);
	}
}
