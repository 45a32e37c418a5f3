/*
 * Dialog button handler that, when clicked, opens the market through VideoPlayer using the held
 * player's base context.
 */
package com.belrelia.video;

import android.content.DialogInterface;

final class ActionClickListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	ActionClickListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		VideoPlayer.openMarket(generated.getBaseContext());
	}
}
