/*
 * Points the export cursor at the cursor holding every caption, then calls exportScript with the
 * player and 0.
 */
package com.belrelia.video;

import android.content.DialogInterface;

// Shares all the captions of the loaded script.
final class CaptionShareAllListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	CaptionShareAllListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		VideoPlayer.exportCursor = VideoPlayer.cursorAll;
		VideoPlayer.exportScript(generated, 0);
	}
}
