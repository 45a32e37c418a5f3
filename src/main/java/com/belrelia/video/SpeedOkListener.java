package com.belrelia.video;

import android.content.DialogInterface;

// SMART speed is not installed: opens its store page.
final class SpeedOkListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	SpeedOkListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		VideoPlayer.openSpeedMarket(generated.getBaseContext());
	}
}
