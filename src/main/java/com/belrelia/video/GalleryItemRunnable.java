/*
 * Holds a picker and an item and, when run, passes the item to picker.loadItem, just as the retry
 * runnable does.
 */
package com.belrelia.video;

final class GalleryItemRunnable implements Runnable {
	   final GalleryPicker picker;
	   
       private final GalleryItem item;

       GalleryItemRunnable(GalleryPicker p, GalleryItem item) {
           this.picker = p;
    	   this.item = item;
       }

       @Override
       public final void run() {
      	  this.picker.loadItem(item);  
       }
}
