package com.belrelia.video;

import android.content.DialogInterface;

// Buy: opens the store (or the order screen for DRM content) and closes the player.
final class OrderBuyListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	OrderBuyListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		VideoPlayer.openMarket(generated.getBaseContext());
		generated.finish();
	}
}
