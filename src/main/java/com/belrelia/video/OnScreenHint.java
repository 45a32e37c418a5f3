/*
 * Builds a hint that stays over the player until it is cancelled. makeText inflates the layout and
 * sets its message, show adds the view to the window manager with the fixed parameters, and cancel
 * removes it again. The shown field records which view the window manager holds, so repeated calls
 * to show or cancel do nothing.
 */
package com.belrelia.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

// A toast that stays until it is cancelled (as in Android's Camera): a panel over the player's
// window at the bottom of the screen, showing `view` (the on_screen_help layout for makeText).
public final class OnScreenHint {
	public View view;
	private View shown;
	private final WindowManager windowManager;
	private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

	public OnScreenHint(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// The panel is neither focusable nor touchable, so keys and touches pass through to the
		// window beneath it.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		params.setTitle("OnScreenHint");
	}

	public static OnScreenHint makeText(Context context, CharSequence text) {
		OnScreenHint hint = new OnScreenHint(context);
		hint.view = LayoutInflater.from(context).inflate(LayoutRes.on_screen_help, null);
		hint.setText(text);
		return hint;
	}

	public void setText(CharSequence text) {
		((TextView) view.findViewById(VideoResourceIds.message)).setText(text);
	}

	public void show() {
		// Showing the same view twice is skipped. If view was replaced, the old view is removed
		// first, so only one is added at a time.
		if (shown != view) {
			cancel();
			windowManager.addView(view, params);
			shown = view;
		}
	}

	public void cancel() {
		if (shown != null) {
			windowManager.removeView(shown);
			shown = null;
		}
	}
}
