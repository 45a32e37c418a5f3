package com.belrelia.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

// The window of an on-screen panel (VideoPanel, OptionsMenu, ScriptPanel, SubtitleOverlay): the panel's
// layout in a frame that is added above the anchor's window when shown and removed when hidden.
final class PanelWindow extends FrameLayout implements Runnable {
	private final View anchor;
	private final WindowManager windowManager;
	private final WindowManager.LayoutParams params;
	boolean showing = false;

	PanelWindow(View anchor, int layout, int gravity, int width, int animation) {
		super(anchor.getContext());
		this.anchor = anchor;
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = gravity;
		params.windowAnimations = animation;
		LayoutInflater.from(getContext()).inflate(layout, this);
	}

	void setShowing(boolean show) {
		anchor.removeCallbacks(this);
		if (show && anchor.getWindowToken() == null) {
			// not attached yet: shown once the anchor is
			anchor.post(this);
		} else if (showing != show) {
			showing = show;
			if (show)
				windowManager.addView(this, params);
			else
				windowManager.removeView(this);
		}
	}

	// lays the panel out again (the display changed size)
	void refresh() {
		if (showing)
			windowManager.updateViewLayout(this, params);
	}

	@Override
	public void run() {
		setShowing(true);
	}
}
