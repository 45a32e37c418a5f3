package com.belrelia.video;

import android.content.DialogInterface;

// The resume question cancelled: the player stops as at the end of the video.
final class ResumeCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
		if (VideoPlayer.mediaPlayer != null) {
			((VideoPlayer) VideoPlayer.playerActivity).onCompletion(VideoPlayer.mediaPlayer);
		}
	}
}
