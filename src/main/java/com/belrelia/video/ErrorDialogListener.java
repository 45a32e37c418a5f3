package com.belrelia.video;

import android.content.DialogInterface;

// A button that closes the player (the playback error, the end of the demo).
final class ErrorDialogListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	ErrorDialogListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		generated.finish();
	}
}
