package com.belrelia.video;

import android.graphics.Bitmap;

import com.belrelia.video.media.MediaItem;

import java.io.File;

// The video the player has open, as the media item the details dialog describes.
final class PlayingVideo implements MediaItem {

    public Bitmap getThumbnail() {
        return VideoPlayer.previewBitmap;
    }

    public CharSequence getTitle() {
        return VideoPlayer.videoTitle;
    }

    // a video's size is read from the file itself (MediaDetailsDialog)
    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public String getPath() {
        return VideoPlayer.videoPath;
    }

    public long getDateTaken() {
        return VideoPlayer.videoPath == null ? 0 : new File(VideoPlayer.videoPath).lastModified();
    }
}
