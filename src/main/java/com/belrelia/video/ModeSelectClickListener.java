/*
 * Dialog button handler that sets the player's play mode from the global Settings.playerMode.
 */
package com.belrelia.video;

import android.content.DialogInterface;

final class ModeSelectClickListener implements DialogInterface.OnClickListener {
    final VideoPlayer generated;

    ModeSelectClickListener(VideoPlayer player) {
        generated = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	// Player mode 3 maps to play mode 1; any other value, such as 0 or 2, maps to play mode 0.
    	if (Settings.playerMode == 3)
    		VideoPlayer.setPlayMode(generated, 1);
    	else
    		VideoPlayer.setPlayMode(generated, 0);
    }
}
