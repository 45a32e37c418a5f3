package com.belrelia.video;

import android.graphics.Bitmap;

// One album of the gallery: a folder (media-store bucket) of videos.
final class GalleryItem {
    final String bucketId;
    final String name;
    final long videoId;
    int count;
    Bitmap thumbnail;

    GalleryItem(String bucketId, String name, long videoId) {
        this.bucketId = bucketId;
        this.name = name;
        this.videoId = videoId;
    }
}
