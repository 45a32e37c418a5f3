/*
 * Dialog button handler that opens the free market entry with the player's base context, then
 * finishes the player activity.
 */
package com.belrelia.video;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final VideoPlayer generated;

    ExitClickListener(VideoPlayer player) {
        generated = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	VideoPlayer.openMarketFree(generated.getBaseContext());
        generated.finish();
    }
}
