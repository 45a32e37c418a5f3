package com.belrelia.video;

import android.content.DialogInterface;

// A "no" or "cancel" of the player's questions: the dialog closes and nothing else happens.
final class CaptionShareDismissListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final VideoPlayer generated;

	CaptionShareDismissListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
