package com.belrelia.video;

import android.net.Uri;

import com.belrelia.video.media.MediaItem;

// Shows the details of a media item.
interface MediaInfoCallback {
    void showDetails(Uri uri, MediaItem media);
}
