/*
 * Hands every broadcast it receives, unfiltered, to the picker's media broadcast handler; which
 * actions arrive depends on how the receiver is registered.
 */
package com.belrelia.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GalleryReceiver extends BroadcastReceiver {
    final GalleryPicker picker;

    GalleryReceiver(GalleryPicker galleryPicker) {
        picker = galleryPicker;
    }

    public final void onReceive(Context context, Intent intent) {
        picker.onReceiveMediaBroadcast(intent);
    }
}
