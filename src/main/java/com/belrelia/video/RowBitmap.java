/*
 * Caches one grid row as an RGB_565 bitmap and tracks each column's state in two bitmasks.
 * loadedMask marks cells whose image load was requested but not yet drawn, and drawnMask marks
 * cells already painted into the bitmap. loadCells requests images for columns in neither mask,
 * and RowDrawRunnable moves a bit from loaded to drawn. draw copies the bitmap to the screen with
 * placeholders over undrawn cells, and release cancels pending loads and frees the bitmap.
 */
package com.belrelia.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.belrelia.video.media.MediaItem;

final class RowBitmap {
  int rowIndex;

  final GridLayout grid;

  final Canvas canvas;

  /**
   * Bit c stands for column c, so the masks hold at most 32 columns.
   */
  int loadedMask;

  int drawnMask;

  Bitmap bitmap;

  public RowBitmap(GridLayout gl) {
    this.grid= gl;
    bitmap = Bitmap.createBitmap(grid.rowWidth, grid.rowHeight, Bitmap.Config.RGB_565);
    canvas = new Canvas(bitmap);
    this.rowIndex= -1;
  }

  public final void setRowIndex(int i) {
    this.rowIndex = i;
  }

  public final void clearDrawn() {
    drawnMask = 0;
  }

  public final void release() {
    for (int i = 0; i < grid.columns; i++) {
      if ((loadedMask & (1 << i)) != 0) {
        int index = rowIndex * grid.columns + i;
        MediaItem mediaItem = grid.items.getItem(index);
          // A bit is cleared, and pendingCount lowered, only when the loader reports the load as
          // cancelled.
          if (grid.loader.cancel(mediaItem)) {
            loadedMask &= ~(1 << i);
            grid.pendingCount = grid.pendingCount - 1;
          }
      }
    }
    bitmap.recycle();
    // RowDrawRunnable skips drawing once the bitmap is null, so loads finishing after release are
    // ignored.
    bitmap = null;
  }

  public final int loadCells() {
    int n = 0;
    for (GridLayout.check(rowIndex != -1);; n = 0)  {
      int s = grid.columnsInRow(rowIndex);
      // Example: with three columns, drawnMask 001 and loadedMask 010, the mask is 100, so only
      // column 2 is requested.
      int todoMask = ((1 << s) - 1) & ~(drawnMask | loadedMask);
      if (todoMask != 0) {
        int rowStart = rowIndex * grid.columns;
        for (int c = 0; c < s; c++) {
          if ((todoMask & (1 << c)) != 0) {
            int cellIndex = rowStart + c;
            MediaItem cellItem = grid.items.getItem(cellIndex);
            if (cellItem != null) {
              grid.loader.request(cellItem, new RowSlot(this, cellItem, c), cellIndex);
              this.loadedMask |= 1 << c;
              n ++;
            }
          }
        }
      }
      return n;
    }
  }

  public final boolean hasLoaded() {
    return loadedMask != 0;
  }

  public final void draw(Canvas canvas, int y) {
    int s = grid.columnsInRow(rowIndex);
    if (s == grid.columns) {
      canvas.drawBitmap(bitmap, 0.0F, y, null);
    } else {
      canvas.drawRect(0.0F, y, grid.rowWidth, grid.rowHeight + y, grid.backgroundPaint);
      // Example: noGap 0, horizontalSpacing 100 and defaultGap 8 with two cells give a
      // 216-pixel-wide copy; the rest of the row stays background.
      int rw =  grid.dimensions.noGap + (grid.dimensions.horizontalSpacing + grid.dimensions.defaultGap) * s;
      Rect srcRect = new Rect(0, 0, rw, grid.rowHeight);
      Rect dstRect = new Rect(srcRect);
      dstRect.offset(0, y);
      canvas.drawBitmap(bitmap, srcRect, dstRect, null);
    }
    int selectedMask = (1 << s) - 1 & ~this.drawnMask;
    if (selectedMask != 0) {
      int x =  grid.dimensions.noGap;
      y += grid.dimensions.defaultGap;
      for (int c = 0; c < s; c++) {
        if ((selectedMask & (1 << c)) != 0) {
          canvas.drawBitmap(grid.placeholderBitmap, x, y, null);
        }
        x += grid.dimensions.horizontalSpacing + grid.dimensions.defaultGap;
      }
    }
  }

  public final void unloadCell(int cellIndex) {
    GridLayout.check((loadedMask & (1 << cellIndex)) != 0);
    loadedMask &= ~(1 << cellIndex);
    grid.pendingCount = grid.pendingCount - 1;
  }

}
