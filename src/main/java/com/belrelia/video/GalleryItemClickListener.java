/*
 * Forwards the tapped row's position to the picker, which opens the folder gallery at that index;
 * parent, view and id are ignored.
 */
package com.belrelia.video;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryPicker picker;

    GalleryItemClickListener(GalleryPicker galleryPicker) {
        picker = galleryPicker;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        picker.launchFolderGallery(position);
    }
}
