/*
 * Wraps one call to picker.showBitmap with a fixed item and bitmap as a Runnable, so the call can
 * be queued and run later.
 */
package com.belrelia.video;

import android.graphics.Bitmap;

final class GalleryBitmapRunnable implements Runnable {
   final GalleryPicker picker ;
   
   private final GalleryItem item;
   private final Bitmap bitmap;

   GalleryBitmapRunnable(GalleryPicker p, GalleryItem item, Bitmap bitmap) {
       this.picker = p;
	   this.item = item;
       this.bitmap = bitmap;
       
   }

   @Override
   public final void run() {
	   this.picker.showBitmap(this.item, this.bitmap);
   }
}
