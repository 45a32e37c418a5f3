package com.belrelia.video;

import android.content.DialogInterface;

// The codec question: plays with the ffmpeg decoder from now on (onSharedPreferenceChanged applies it).
final class CodecSoftwareListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	CodecSoftwareListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		VideoPlayer.prefsEditor.putString("VIDEO_CODEC", "ffmpeg");
		VideoPlayer.prefsEditor.commit();
	}
}
