/*
 * Named thread whose run method loads images into the held GalleryPicker off the calling thread.
 */
package com.belrelia.video;

final class GalleryLoaderThread extends Thread {
	GalleryLoaderThread(GalleryPicker p, String s) {
		super(s);
		generated = p;
	}
	
	final GalleryPicker generated;

	@Override
	public void run() {
        GalleryPicker.loadImages(generated);
	}
}
