package com.belrelia.video.media;

import android.graphics.Bitmap;

// One picture or video of the media store.
public interface MediaItem {
    Bitmap getThumbnail();

    /**
     * A CharSequence, so a title may carry styling spans.
     */
    CharSequence getTitle();

    int getWidth();

    int getHeight();

    String getPath();

    /**
     * A plain long; this interface fixes no unit for it.
     */
    long getDateTaken();
}
