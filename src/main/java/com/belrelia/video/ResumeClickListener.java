/*
 * Seeks to the position given at construction, through CodecManager when that is active or the
 * media player otherwise, and then resumes playback.
 */
package com.belrelia.video;

import android.content.DialogInterface;

import com.belrelia.video.codec.CodecManager;

// Resume (from the bookmark) or start over (from 0): seeks there and plays.
final class ResumeClickListener implements DialogInterface.OnClickListener {
	private final Integer position;

	ResumeClickListener(Integer position) {
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		if (VideoPlayer.mediaPlayer == null) {
			return;
		}
		VideoPlayer.savedPosition = position.intValue();
		// The bar counts whole seconds: a position of 90500 ms sets the progress to 90.
		VideoPlayer.controlPanel.setProgress(VideoPlayer.savedPosition / 1000);
		if (CodecManager.active) {
			CodecManager.seekTo(VideoPlayer.savedPosition);
		} else {
			VideoPlayer.mediaPlayer.seekTo(VideoPlayer.savedPosition);
		}
		VideoPlayer.resumePlayback();
	}
}
