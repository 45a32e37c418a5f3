package com.belrelia.video;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

// The volume panel's window: keys go to the panel, a touch outside its views hides it.
public final class VolumePanel extends FrameLayout {

	public VolumePanel(VolumeOverlay volume, Context context) {
		super(context);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (super.onTouchEvent(event))
			return true;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			VolumeOverlay.setShowing(false);
		return false;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		return VolumeOverlay.handleKeyEvent(event) || super.dispatchKeyEvent(event);
	}
}
