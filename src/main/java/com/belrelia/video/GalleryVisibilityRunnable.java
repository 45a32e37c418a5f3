/*
 * Stores a picker and a visibility flag fixed at construction, then forwards that flag to
 * picker.updateVisibility each time it is run.
 */
package com.belrelia.video;

final class GalleryVisibilityRunnable implements Runnable {
	   final GalleryPicker picker ;
	   
       private final boolean visible;

       GalleryVisibilityRunnable(GalleryPicker p, boolean bool) {
           this.picker = p;
    	   this.visible = bool;
       }

       @Override
       public final void run() {
          this.picker.updateVisibility(this.visible);
       }
}
