package com.belrelia.video;

import android.view.MotionEvent;
import android.view.View;

// A touch on the caption list keeps the controls from hiding while the list is worked; the list
// itself still scrolls and takes the taps.
final class ScriptTouchListener implements View.OnTouchListener {
	final VideoPlayer generated;

	ScriptTouchListener(VideoPlayer player, byte b) {
		generated = player;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (VideoPlayer.handler != null && VideoPlayer.isPlaying) {
			VideoPlayer.handler.removeMessages(13);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				VideoPlayer.handler.sendEmptyMessageDelayed(13, 3000);
			}
		}
		return false;
	}
}
