/*
 * The OK button and a cancel take one path: both clear the static gesture-hint flag and resume
 * playback.
 */
package com.belrelia.video;

import android.content.DialogInterface;

// The gesture hint read (OK, or dismissed): playback may start.
final class GestureOkListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final VideoPlayer generated;

	GestureOkListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Delegates to onCancel, so both ways of closing the hint behave alike.
		onCancel(dialog);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		VideoPlayer.gestureHint = false;
		VideoPlayer.resumePlayback();
	}
}
