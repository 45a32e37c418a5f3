/*
 * Shows a short toast when the title text is tapped; consuming ACTION_DOWN is what makes the view
 * deliver the matching ACTION_UP, and all other actions are left unconsumed.
 */
package com.belrelia.video;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

final class TitleTouchListener2 implements View.OnTouchListener {
	final OnScreenTitle overlay;

	private TitleTouchListener2(OnScreenTitle overlay) {
		this.overlay = overlay;
	}

	TitleTouchListener2(OnScreenTitle overlay, byte ignored) {
		this(overlay);
	}

	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_UP:
				Context ctx = overlay.context;
				Toast.makeText(ctx, "Movie Title!",
						Toast.LENGTH_SHORT).show();
				return true;
		}
		return false;
	}
}
