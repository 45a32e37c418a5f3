/*
 * Wraps a content-sized PanelWindow at the top left for the mark layout. The constructor sets the
 * static window that init and the showing methods use.
 */
package com.belrelia.video;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

// The panel over the video (the A-B mark panel's window).
public final class VideoPanel {
	private static PanelWindow window;
	private static VideoPanelListener listener;

	public VideoPanel(View anchor) {
		window = new PanelWindow(anchor, LayoutRes.on_screen_mark, Gravity.TOP | Gravity.LEFT,
				WindowManager.LayoutParams.WRAP_CONTENT, StyleRes.Animation_OnScreenControl);
	}

	public static void setListener(VideoPanelListener panelListener) {
		listener = panelListener;
	}

	/**
	 * This only lays the window out again, and only while it is shown; it does not show it.
	 */
	public static void init() {
		window.refresh();
	}

	public static boolean isShowing() {
		return window.showing;
	}

	public static void setShowing(boolean show) {
		window.setShowing(show);
	}
}
