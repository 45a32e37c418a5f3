package com.belrelia.video;

import android.view.MotionEvent;
import android.view.View;

// The pin of the word panel: pins it open, or unpins it.
final class MoreImageTouchListener implements View.OnTouchListener {

	MoreImageTouchListener(MenuOverlay owner) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			if (MenuOverlay.pinned)
				MenuOverlay.unpin();
			else
				MenuOverlay.pin();
			break;
		default:
			return false;
		}
		return true;
	}
}
