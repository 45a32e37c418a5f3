package com.belrelia.video;

import android.view.MotionEvent;
import android.view.View;

// Reading the word panel's body (text or web page) keeps the panel open; the touch still scrolls.
final class BodyTextTouchListener implements View.OnTouchListener {

	BodyTextTouchListener(MenuOverlay owner) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			VideoPlayer.holdMenu();
		return false;
	}
}
