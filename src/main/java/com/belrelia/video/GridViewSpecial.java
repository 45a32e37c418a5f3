/*
 * Converts dip to pixels, rounding to the nearest pixel: at density 1.5, 11 dip is 16.5, plus 0.5
 * gives 17.
 */
package com.belrelia.video;

import android.util.DisplayMetrics;

// The thumbnail grid's measures.
final class GridViewSpecial {

    static int toPixels(int dip, DisplayMetrics metrics) {
        return (int) (metrics.density * dip + 0.5f);
    }
}
