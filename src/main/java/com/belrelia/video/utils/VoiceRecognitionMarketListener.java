/*
 * Dialog button handler that asks VoiceRecognition.openMarket to run a store search for recorder
 * apps, whichever button was pressed.
 */
package com.belrelia.video.utils;

import android.content.DialogInterface;

// Dialog: search the market for a recorder
final class VoiceRecognitionMarketListener implements DialogInterface.OnClickListener {

	final VoiceRecognition activity;

	VoiceRecognitionMarketListener(final VoiceRecognition activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int buttonId) {
		VoiceRecognition.openMarket(activity, "market://search?q=recorder");
	}

}
