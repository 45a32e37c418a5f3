/*
 * Confirm button handler: opens the free market entry using the player's base context and
 * afterwards finishes the player activity itself.
 */
package com.belrelia.video;

import android.content.DialogInterface;

final class ExitConfirmClickListener implements DialogInterface.OnClickListener {
    final VideoPlayer generated;

    ExitConfirmClickListener(VideoPlayer player) {
        generated = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	VideoPlayer.openMarketFree(generated.getBaseContext());
        generated.finish();
    }
}
