package com.belrelia.video;

import android.content.DialogInterface;

// The note about the ads has been read: it is not shown again that day.
final class AdsInfoListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	AdsInfoListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		VideoPlayer.prefsEditor.putBoolean("ADS_SHOW", true);
		VideoPlayer.prefsEditor.commit();
	}
}
