/*
 * A callback that SurfaceViewCustom calls, with no arguments, whenever its size changes.
 */
package com.belrelia.libs.video.rotation;

public interface OnSizeChangedListener {
	void onSizeChanged();
}
