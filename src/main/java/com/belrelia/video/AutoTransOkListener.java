/*
 * A dialog button whose click hands off to ControlPanel.showHelp; the player it was built with is
 * kept in a field.
 */
package com.belrelia.video;

import android.content.DialogInterface;

// Starts the auto-translation of the loaded captions.
final class AutoTransOkListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	AutoTransOkListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		ControlPanel.showHelp();
	}
}
