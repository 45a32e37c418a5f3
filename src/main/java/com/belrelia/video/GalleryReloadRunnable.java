/*
 * Defers a call to picker.reloadGallery into a Runnable that needs nothing beyond the picker.
 */
package com.belrelia.video;

final class GalleryReloadRunnable implements Runnable {
	   final GalleryPicker picker;
	   
       GalleryReloadRunnable(GalleryPicker p) {
           this.picker = p;
       }

       @Override
       public final void run() {
          this.picker.reloadGallery();
       }
}
