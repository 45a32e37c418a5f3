/*
 * Keeps one shared image view and blinks it on request; start does nothing until bindImage has
 * supplied a view.
 */
package com.belrelia.video.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

// Blinks the study icon while a script line is played aloud.
public final class IconAnimator {
	public static final IconAnimator instance = new IconAnimator();

	private ImageView image;

	public void bindImage(ImageView image) {
		this.image = image;
	}

	public void start() {
		if (image != null) {
			Animation blink = new AlphaAnimation(1.0F, 0.2F);
			// Six 300 ms runs (five repeats, alternating direction) fade out and back three times
			// over 1800 ms and end fully opaque.
			blink.setDuration(300);
			blink.setRepeatCount(5);
			blink.setRepeatMode(Animation.REVERSE);
			image.startAnimation(blink);
		}
	}
}
