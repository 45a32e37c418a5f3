package com.belrelia.video.gesture;

import android.os.AsyncTask;

import com.belrelia.video.VideoPlayer;
import com.belrelia.video.codec.CodecManager;

// Seeks to the position a drag picked once the drag has rested for a moment (a new drag cancels it).
final class GestureSeekTask extends AsyncTask<Integer, Void, Integer> {
	protected Integer doInBackground(Integer... target) {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			return null;
		}
		return target[0];
	}

	protected void onPostExecute(Integer target) {
		GestureController.active = false;
		GestureController.seekMode = false;
		if (VideoPlayer.mediaPlayer != null) {
			if (CodecManager.active) {
				CodecManager.seekTo(target);
			} else {
				VideoPlayer.mediaPlayer.seekTo(target);
			}
		}
		VideoPlayer.updateTimeDisplay();
	}

	// a tap on the script or a pause dropped the seek; a new drag keeps picking
	protected void onCancelled() {
		if (!GestureController.active) {
			GestureController.seekMode = false;
		}
	}
}
