/*
 * Runnable that clears the held player's playback error, then loads a preview frame using the
 * stored millisecond value.
 */
package com.belrelia.video;

final class DelayedSeekTask implements Runnable {
	DelayedSeekTask(VideoPlayer p, long v) {
		generated = p;
		delayMillis = v;
	}
	
	final VideoPlayer generated;
	private final long delayMillis;

	@Override
	public void run() {
		VideoPlayer.clearPlaybackError(generated);
		VideoPlayer.loadPreviewFrame(delayMillis);
	}
}
