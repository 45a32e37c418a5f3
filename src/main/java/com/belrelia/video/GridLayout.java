package com.belrelia.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import com.belrelia.video.media.MediaItem;

// The thumbnail grid: its rows of cells, the items and their loader, and what the rows draw with.
final class GridLayout {
    interface Items {
        MediaItem getItem(int index);
    }

    interface Loader {
        boolean cancel(MediaItem item);

        void request(MediaItem item, RowSlot slot, int index);
    }

    interface Drawer {
        void drawImage(Canvas canvas, MediaItem item, Bitmap bitmap, int x, int y, int width, int height);
    }

    int rowWidth;
    int rowHeight;
    int columns;
    int count;
    int pendingCount;
    int visibleStart;
    int visibleEnd;

    Items items;
    Loader loader;
    Drawer drawer;
    Runnable redrawCallback;

    Paint backgroundPaint;
    GridDimensions dimensions;
    Bitmap placeholderBitmap;
    Bitmap frameBitmap;

    private final SparseArray<RowBitmap> rows = new SparseArray<RowBitmap>();

    // An assert: the grid's bookkeeping went wrong.
    static void check(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    int columnsInRow(int row) {
        return Math.min(columns, count - row * columns);
    }

    // A drawn cell frees the loader: request the cells of the visible rows that are not loaded yet.
    void onCellDrawn() {
        for (int row = visibleStart; row < visibleEnd; row++) {
            RowBitmap rowBitmap = rows.get(row);
            if (rowBitmap == null) {
                rowBitmap = new RowBitmap(this);
                rowBitmap.setRowIndex(row);
                rows.put(row, rowBitmap);
            }
            pendingCount += rowBitmap.loadCells();
        }
    }
}
