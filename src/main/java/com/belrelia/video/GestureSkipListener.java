package com.belrelia.video;

import android.content.DialogInterface;

// The gesture hint is not shown again; playback may start.
final class GestureSkipListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	GestureSkipListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		VideoPlayer.prefsEditor.putBoolean("GESTURE_SHOW", false);
		VideoPlayer.prefsEditor.commit();
		VideoPlayer.gestureHint = false;
		VideoPlayer.resumePlayback();
	}
}
