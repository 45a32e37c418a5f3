/*
 * Captures a picker and one item so that picker.loadItem can be run for that item later as a
 * Runnable.
 */
package com.belrelia.video;

final class GalleryItemRetryRunnable implements Runnable {
	   final GalleryPicker picker;
	   
      private final GalleryItem item;

       GalleryItemRetryRunnable(GalleryPicker p, GalleryItem item) {
    	   this.picker = p;
           this.item = item;
       }

       @Override
       public final void run() {
    	  this.picker.loadItem(item);
       }
}
