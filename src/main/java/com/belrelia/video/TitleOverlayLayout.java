/*
 * Root view of the title window: a press that neither a child nor the frame itself consumes hides
 * the title, and each key event goes to the title's key handler before normal dispatch.
 */
package com.belrelia.video;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class TitleOverlayLayout extends FrameLayout {
	final OnScreenTitle owner;

	public TitleOverlayLayout(OnScreenTitle titleRef, Context context) {
		super(context);
		owner = titleRef;
	}

	public final boolean onTouchEvent(MotionEvent event) {
		boolean res = super.onTouchEvent(event);
		if (res)
			return true;
		if (event.getAction() == 0) {
			owner.setShowing(false);
		}
		return false;
	}

	public final boolean dispatchKeyEvent(KeyEvent event) {
		if (owner.handleKeyEvent(event))
			return true;
		return super.dispatchKeyEvent(event);
	}
}
