package com.belrelia.video;

import android.view.MotionEvent;
import android.view.View;

import com.belrelia.video.gesture.GestureController;

// A touch on the video: the gestures when they are on, else a touch shows or hides the controls.
final class VideoTouchListener implements View.OnTouchListener {
	final VideoPlayer generated;

	VideoTouchListener(VideoPlayer player, byte b) {
		generated = player;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (GestureController.enabled) {
			return generated.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			VideoPlayer.applyOverlayVisibility(!ControlPanel.isShowing());
		}
		return true;
	}
}
