package com.belrelia.video;

import android.view.MotionEvent;
import android.view.View;

// A touch on the video goes to the player's touch handling: the gestures when they are on, else
// the controls show or hide.
final class VideoTouchListener implements View.OnTouchListener {
	final VideoPlayer generated;

	VideoTouchListener(VideoPlayer player, byte b) {
		generated = player;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return generated.onTouchEvent(event);
	}
}
