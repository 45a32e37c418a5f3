package com.belrelia.video;

import android.content.DialogInterface;

// The codec question: plays with the android decoder from now on (onSharedPreferenceChanged applies it).
final class CodecAndroidListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	CodecAndroidListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		VideoPlayer.prefsEditor.putString("VIDEO_CODEC", "android");
		VideoPlayer.prefsEditor.commit();
	}
}
