/*
 * Owns a full-width PanelWindow at the bottom of the screen that holds a single caption TextView.
 * The constructor creates it and must run before the static methods.
 */
package com.belrelia.video;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

// The caption line over the video, shown while the on-screen bars are hidden.
public final class SubtitleOverlay {
	private static PanelWindow window;
	private static TextView captionText;
	private static SubtitleOverlayListener listener;

	public SubtitleOverlay(View anchor) {
		window = new PanelWindow(anchor, LayoutRes.on_screen_caption, Gravity.BOTTOM,
				WindowManager.LayoutParams.MATCH_PARENT, StyleRes.Animation_OnScreenScript);
		captionText = (TextView) window.findViewById(VideoResourceIds.smart_caption);
	}

	public static void setListener(SubtitleOverlayListener overlayListener) {
		listener = overlayListener;
	}

	// clears the line shown
	public static void reset() {
		// Only the text is cleared; the window stays shown or hidden as it was.
		captionText.setText("");
	}

	public static boolean isShowing() {
		return window.showing;
	}

	/**
	 * Uses the same animation style as the script panel.
	 */
	public static void setShowing(boolean show) {
		window.setShowing(show);
	}
}
