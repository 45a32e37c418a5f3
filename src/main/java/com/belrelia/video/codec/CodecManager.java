package com.belrelia.video.codec;

import android.content.Context;

// The facade over the native (software) video decoder that the player and the seek bar call. No
// native decoder ships with the app, so it reports none: `active` stays false and playback goes
// through Android's MediaPlayer, the player's own fallback.
public final class CodecManager {
	public static boolean active = false;
	private static boolean useAndroid = true;

	public static void init(Context context) {
		active = false;
	}

	public static boolean isNativeLoaded() {
		return false;
	}

	public static boolean usesNativeCodec() {
		return active;
	}

	// the VIDEO_CODEC setting: true = Android's MediaPlayer, false = the software decoder
	public static void setUseAndroid(boolean android) {
		useAndroid = android;
	}

	public static boolean isUsingAndroid() {
		return useAndroid || !isNativeLoaded();
	}

	public static void apply() {
		active = !isUsingAndroid();
	}

	// The playback calls below reach only an active native decoder; with none there is nothing to drive.
	public static void start() {
	}

	public static void pause() {
	}

	public static void stop() {
	}

	public static void reset() {
	}

	public static void release() {
	}

	public static int getCurrentPosition() {
		return 0;
	}

	public static int getDuration() {
		return 0;
	}

	public static void seekTo(int ms) {
	}
}
