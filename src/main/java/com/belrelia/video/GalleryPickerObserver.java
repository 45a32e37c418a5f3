/*
 * Content observer that, on each change notification, re-queries images through the picker's
 * content resolver and passes them to GalleryPicker.updateImages.
 */
package com.belrelia.video;

import android.database.ContentObserver;
import android.os.Handler;

final class GalleryPickerObserver extends ContentObserver {
	
	GalleryPickerObserver(GalleryPicker p, Handler h) {
		// The handler given here decides which thread onChange is delivered on.
		super(h);
		generated = p;
	}
	
	final GalleryPicker generated;

	@Override
	public void onChange(boolean selfChange) {
		GalleryPicker.updateImages(generated, ImageManager.queryImages(generated.getContentResolver()));
	}
}
