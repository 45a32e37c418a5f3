/*
 * Runnable that sets the shared progress indicator from static VideoPlayer playback state.
 */
package com.belrelia.video;

import android.view.View;

final class ControlVisibilityTask implements Runnable {
	@Override
	public final void run() {
		boolean playing = (VideoPlayer.mediaPlayer != null)? VideoPlayer.mediaPlayer.isPlaying(): false;
		if (playing) {
			VideoPlayer.progressIndicator.setVisibility(View.GONE);
			return;
		}
		
		VideoPlayer.progressIndicator.setVisibility(View.VISIBLE);
		// With progressHidden set and a handler present, the indicator stays visible and
		// noOpRunnable is posted 250 ms later.
		if (VideoPlayer.handler != null && VideoPlayer.progressHidden) {
			VideoPlayer.handler.postDelayed(VideoPlayer.noOpRunnable, 250L);
		} else if (!VideoPlayer.progressHidden) {
			VideoPlayer.progressIndicator.setVisibility(View.GONE);
		}
	}
}
