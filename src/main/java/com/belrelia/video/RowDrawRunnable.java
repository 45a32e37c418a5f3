/*
 * Finishes one cell load. It paints the loaded image and the frame into the row bitmap, recycles
 * the image, moves the cell's bit from loadedMask to drawnMask, lowers the grid's pending count,
 * and asks for a redraw when the row is visible. A null row bitmap means the row was released, and
 * nothing is done.
 */
package com.belrelia.video;

import android.graphics.Bitmap;

import com.belrelia.video.media.MediaItem;

final class RowDrawRunnable implements Runnable {
  final RowSlot row;

  private final MediaItem cell;

  private final Bitmap bitmap;
  
  private final int index;

  RowDrawRunnable(RowSlot row, MediaItem mi, Bitmap bm, int i) {
    this.row = row;
    this.cell = mi;
    this.bitmap = bm;
    this.index = i;

  }

  @Override
  public final void run() {
    RowBitmap  rowBitmap = row.rowBitmap;
    if (rowBitmap.bitmap != null) {
      // Example: index 2 with noGap 0, spacing 100 and gap 8 gives x = 216 and y = 8, matching
      // RowBitmap.draw.
      int gridLeft = rowBitmap.grid.dimensions.noGap + (rowBitmap.grid.dimensions.horizontalSpacing + rowBitmap.grid.dimensions.defaultGap) * this.index;
      int gridTop = rowBitmap.grid.dimensions.defaultGap;
      rowBitmap.grid.drawer.drawImage(rowBitmap.canvas, this.cell, bitmap, gridLeft, gridTop, rowBitmap.grid.dimensions.horizontalSpacing,
          rowBitmap.grid.dimensions.verticalSpacing);
      rowBitmap.canvas.drawBitmap(rowBitmap.grid.frameBitmap, gridLeft, gridTop, null);
      if (bitmap != null) {
        bitmap.recycle();
      }
      int mask = 1 << this.index;
      GridLayout.check((rowBitmap.drawnMask & mask) == 0);
      GridLayout.check((rowBitmap.loadedMask & mask) != 0);

      // Move the cell from the pending mask to the drawn mask.
      rowBitmap.loadedMask &= ~mask;
      rowBitmap.drawnMask = rowBitmap.drawnMask | mask;
      rowBitmap.grid.pendingCount = rowBitmap.grid.pendingCount - 1;

      // Notify the content area that we need to be redrawn.
      if ((rowBitmap.rowIndex >= rowBitmap.grid.visibleStart) && (rowBitmap.rowIndex < rowBitmap.grid.visibleEnd)) {
        rowBitmap.grid.redrawCallback.run();
      }

      rowBitmap.grid.onCellDrawn();
    }
  }
}
