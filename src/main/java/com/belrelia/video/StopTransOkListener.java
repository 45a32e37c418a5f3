package com.belrelia.video;

import android.content.DialogInterface;

import com.belrelia.video.translate.AutoTranslator;

// Stops the auto-translation; the captions done so far stay.
final class StopTransOkListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	StopTransOkListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		AutoTranslator.cancel();
	}
}
