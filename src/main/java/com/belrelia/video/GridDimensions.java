/*
 * Holds row-cell geometry in pixels, converted once through GridViewSpecial.toPixels; RowBitmap
 * and RowDrawRunnable place column c at noGap plus c times (horizontalSpacing plus defaultGap).
 */
package com.belrelia.video;

import android.util.DisplayMetrics;

final class GridDimensions {
  int horizontalSpacing;

  int verticalSpacing;
  
  int defaultGap;

  int noGap;

  GridDimensions(int h, int v, DisplayMetrics dm) {
    this.horizontalSpacing = GridViewSpecial.toPixels(h, dm);
    this.verticalSpacing = GridViewSpecial.toPixels(v, dm);
    this.defaultGap = GridViewSpecial.toPixels(8, dm);
    this.noGap = GridViewSpecial.toPixels(0, dm);
    
  }
}
