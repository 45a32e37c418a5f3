/*
 * A one-method callback interface: implementers supply onRotated, which takes no arguments and
 * returns nothing.
 */
package com.belrelia.libs.video.rotation;

public interface RotationListener {
	void onRotated();
}
