/*
 * A dialog button that opens the gesture screen, using the player it was built with as the context
 * of the explicit intent.
 */
package com.belrelia.video;

import android.content.DialogInterface;
import android.content.Intent;

import com.belrelia.video.tab.VideoGestureActivity;

// More about the gestures: the gesture help screen.
final class GestureMoreListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	GestureMoreListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		generated.startActivity(new Intent(generated, VideoGestureActivity.class));
	}
}
