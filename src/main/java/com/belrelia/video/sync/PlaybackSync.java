package com.belrelia.video.sync;

// Playback sync with a stored script (message 30 of the player). It is off: nothing is synced, so
// pausing and releasing it have nothing to stop.
public final class PlaybackSync {
	public static boolean enabled = false;

	public static void pause() {
	}

	public static void release() {
	}
}
