/*
 * Click handler that opens the free market entry via the player's base context before finishing
 * the activity.
 */
package com.belrelia.video;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	FinishClickListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		VideoPlayer.openMarketFree(generated.getBaseContext());
		generated.finish();
	}
}
