/*
 * Exit dialog button handler that launches the free market entry from the player's base context
 * and then closes the activity.
 */
package com.belrelia.video;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final VideoPlayer generated;

    ExitDialogClickListener(VideoPlayer player) {
        generated = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	VideoPlayer.openMarketFree(generated.getBaseContext());
        generated.finish();
    }
}
