package com.belrelia.video;

import android.view.View;
import android.widget.TextView;

import com.belrelia.video.media.MediaItem;

import java.io.File;

// The rows of the details view (MediaDetailsDialog).
final class DetailsRows {

    // the file's size in bytes, or -1 when there is no file
    static long getFileSize(MediaItem media) {
        File file = new File(media.getPath());
        return file.isFile() ? file.length() : -1;
    }

    static void showValue(View view, String value, int valueId) {
        ((TextView) view.findViewById(valueId)).setText(value);
    }

    static void hideRow(View view, int rowId) {
        view.findViewById(rowId).setVisibility(View.GONE);
    }
}
