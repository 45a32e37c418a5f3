package com.belrelia.video;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.belrelia.video.media.MediaItem;

// The loader's answer for one cell of a row: the bitmap is drawn into the row on the UI thread.
final class RowSlot {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    final RowBitmap rowBitmap;

    private final MediaItem item;

    private final int column;

    RowSlot(RowBitmap rowBitmap, MediaItem item, int column) {
        this.rowBitmap = rowBitmap;
        this.item = item;
        this.column = column;
    }

    void onLoaded(Bitmap bitmap) {
        handler.post(new RowDrawRunnable(this, item, bitmap, column));
    }
}
